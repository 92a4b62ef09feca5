/*
 * Builds the lock settings page in code. A basic group holds enable lock, permission, closing
 * other locks and the secure question; a common group holds four on/off rows. Each row comes from
 * a builder that appends it to its container and carries its own listener class, which receives
 * this activity. Checkable rows take their starting state from PreferenceHelper. Three layout
 * buttons open the notification, weather and shortcut settings.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.PasswordUtils2;
import com.yy.only.base.view.CheckableSettingItem;
import com.yy.only.base.view.DisclosureSettingItem;

public class LockSettingActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting_layout);
        ActivityTitleHelper.setTitle(this, R.string.settings);

        initSettingContainers();

        findViewById(R.id.btn_notification_setting).setOnClickListener(new OpenNotificationSettingListener(this));
        findViewById(R.id.btn_weather_setting).setOnClickListener(new OpenWeatherSettingListener(this));
        findViewById(R.id.btn_shortcut_setting).setOnClickListener(new OpenShortcutSettingListener(this));
    }

    void startSettingActivity(Class clz) {
        // Starts the given activity class with a plain intent and no extras.
        Intent intent = new Intent(LockSettingActivity.this, clz);
        startActivity(intent);
    }

    private void initSettingContainers() {
        LinearLayout basicSettingContainer = (LinearLayout) findViewById(R.id.basic_setting_container);
        LinearLayout commonSettingContainer = (LinearLayout) findViewById(R.id.common_setting_container);
        addBasicSettings(basicSettingContainer);
        addCommonSettings(commonSettingContainer);
    }

    private void addBasicSettings(LinearLayout container) {
        // 开启锁屏
        CheckableSettingItem setting_enableLock = new CheckableSettingItem.Builder(this)
                .setTitle(getString(R.string.enable_lock_fun))
                .setOnCheckedChangeListener(new EnableLockCheckListener(LockSettingActivity.this)).build(container);
        // The preference key is the localized enable_lock_fun text itself, so the stored value is
        // tied to that string; it defaults to on.
        setting_enableLock.setChecked(PreferenceHelper.getBoolean2(getString(R.string.enable_lock_fun), true));

        new DisclosureSettingItem.Builder(this)
                .setTitle(getString(R.string.set_lock_permission))//设置锁屏权限
                .setDescription(getString(R.string.diy_only_disappear_summary))
                .setOnClickListener(new OpenCompatibleSettingListener(LockSettingActivity.this)).build(container);

        // 关掉其他系统锁屏
        new DisclosureSettingItem.Builder(this)
                .setTitle(getString(R.string.disable_other_lock))//屏蔽其他锁屏应用
                .setDescription(getString(R.string.disable_other_lock_summary))
                .setOnClickListener(new OpenCloseOtherLockListener2(LockSettingActivity.this)).build(container);

        // 设置安全问题
        String title = getString(PasswordUtils2.hasSecureQuestion() ? R.string.reset_secure_quetion : R.string.setting_secure_quetion);
        // The title is picked once, when the page is built: the reset wording if a secure question
        // exists, the setting wording otherwise.
        new DisclosureSettingItem.Builder(this)
                .setTitle(title)
                .setDescription(getString(R.string.use_forget_password_unlock))//忘记密码解锁
                .setOnClickListener(new OpenSecureQuestionListener(LockSettingActivity.this)).build(container);

    }

    private void addCommonSettings(LinearLayout container) {
		/*显示顶部通知栏功能*/
        CheckableSettingItem setting_topBar = new CheckableSettingItem.Builder(this)
                .setTitle(getString(R.string.allow_notification_permission))
                .setOnCheckedChangeListener(new TopStatusBarCheckListener(LockSettingActivity.this)).build(container);
        // Unlike the other rows, this one uses the fixed key PREFS_KEY_SHOW_TOP_STATUS_BAR, and it
        // defaults to on.
        setting_topBar.setChecked(PreferenceHelper.getBoolean2("PREFS_KEY_SHOW_TOP_STATUS_BAR", true));

		/*隐藏解锁线功能*/
        CheckableSettingItem setting_lockline = new CheckableSettingItem.Builder(this)
                .setTitle(getString(R.string.hide_unlock_line))
                .setOnCheckedChangeListener(new HideUnlockLineCheckListener(LockSettingActivity.this)).build(container);
        // Defaults: hide unlock line is off, sound is on and vibration is off. Each key is the
        // row's localized title text.
        setting_lockline.setChecked(PreferenceHelper.getBoolean2(getString(R.string.hide_unlock_line), false));

		/*音效*/
        CheckableSettingItem setting_sound_effect = new CheckableSettingItem.Builder(this)
                .setTitle(getString(R.string.sound_effect))
                .setOnCheckedChangeListener(new SoundEffectCheckListener(LockSettingActivity.this)).build(container);
        setting_sound_effect.setChecked(PreferenceHelper.getBoolean2(getString(R.string.sound_effect), true));

		/*震动效果*/
        CheckableSettingItem setting_vibrate_effect = new CheckableSettingItem.Builder(this)
                .setTitle(getString(R.string.vibrate_effect))
                .setOnCheckedChangeListener(new VibrateEffectCheckListener(LockSettingActivity.this)).build(container);
        setting_vibrate_effect.setChecked(PreferenceHelper.getBoolean2(getString(R.string.vibrate_effect), false));
    }
}
