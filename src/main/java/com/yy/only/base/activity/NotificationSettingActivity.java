/*
 * Builds the lock-screen notification settings screen by adding five rows to one container. Each
 * row gets a listener object that receives this activity, and each row starts from a stored
 * boolean preference. The first row is kept in a field, so onResume can resync it with the system
 * notification-listener permission whenever needsRefresh is set.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.PermissionHelper;
import com.yy.only.base.view.CheckableSettingItem;
import com.yy.only.base.view.DisclosureSettingItem;

public class NotificationSettingActivity extends Activity {

    private Handler handler = new Handler();
    /**
     * While true, each resume overwrites the switch with the live permission state instead of
     * keeping the stored preference.
     */
    boolean needsRefresh;
    /**
     * Kept because onResume updates it; the other rows are built and not referenced again.
     */
    private CheckableSettingItem switchItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the shortcut settings layout; every row below is added to its container view.
        setContentView(R.layout.layout_shortcut_setting);
        ActivityTitleHelper.setTitle(this, getString(R.string.message_notification));

        LinearLayout container = (LinearLayout) findViewById(R.id.container);

        switchItem = new CheckableSettingItem.Builder(this).setTitle(getString(R.string.message_notification_switch))
                .setDescription(getString(R.string.display_message_notification_in_lockscreen))
                .setOnCheckedChangeListener(new NotificationAreaCheckListener(this)).build(container);
        // Unlike the other rows, the second argument here comes from the live permission check
        // rather than a constant.
        switchItem.setChecked(PreferenceHelper.getBoolean2(
                "PREFS_KEY_SHOW_NOTIFICATION_AREA",
                PermissionHelper.isNotificationListenerEnabled(this)));

        new DisclosureSettingItem.Builder(this).setTitle(getString(R.string.selected_applications))
                .setDescription(getString(R.string.select_app_need_to_display_notification))
                .setOnClickListener(new NotificationAppSelectListener(this)).build(container);

        // This row passes false as its second argument, while the two rows below pass true.
        new CheckableSettingItem.Builder(this).setTitle(getString(R.string.privacy_protection))
                .setDescription(getString(R.string.only_show_notification_count))
                .setOnCheckedChangeListener(new NotificationNumOnlyListener(this)).build(container)
                .setChecked(PreferenceHelper.getBoolean2("PREFS_KEY_SHOW_NOTIFICATION_NUM_ONLY", false));

        new CheckableSettingItem.Builder(this).setTitle(getString(R.string.auto_light))
                .setDescription(getString(R.string.auto_light_screen_new_notification))
                .setOnCheckedChangeListener(new TurnScreenOnListener(this)).build(container)
                .setChecked(PreferenceHelper.getBoolean2("PREFS_KEY_TURN_SCREEN_ON_WHEN_NOTIFICATION_PUSHED",
                        true));

        new CheckableSettingItem.Builder(this).setTitle(getString(R.string.news_notification_push))
                .setDescription(getString(R.string.news_notification_push_desc))
                .setOnCheckedChangeListener(new NewsPushListener(this)).build(container)
                .setChecked(PreferenceHelper.getBoolean2("PREFS_KEY_NEWS_NOTIFICATION_PUSH", true));

    }

    @Override
    protected void onResume() {
        // For example, if listener access was revoked while this screen was paused, the switch
        // turns unchecked even when the stored preference is still true.
        if (needsRefresh) {
            boolean notificationListenerEnabled = PermissionHelper.isNotificationListenerEnabled(this);
            switchItem.setChecked(notificationListenerEnabled);
        }
        super.onResume();
    }
}
