/*
 * Runs a two-entry lock password setup on a LockElement. begin registers this object as the
 * element's listener. The first submission is stored and a confirmation tip shown; a matching
 * second submission completes setup. On a match the password is saved, the lock element and
 * selector types are recorded, the stage state is set to 0 and a lock-type-change broadcast is
 * sent. If no theme is applied, a WallpaperSetter runs first and its ThemeApplyCallback calls
 * exitFlow on success; otherwise exitFlow runs at once and finishes the activity.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Intent;

import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.activity.SecureQuetionActivity;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.diy.element.lock.LockElementListener;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.PasswordUtils;
import com.yy.only.base.utils.PasswordUtils2;
import com.yy.only.base.wallpaper.WallpaperSetter;

public class PasswordSetupFlow
        implements LockElementListener {

    /**
     * Package-visible so ThemeApplyCallback can finish the activity when the wallpaper step fails.
     */
    Activity activity;
    /**
     * False while waiting for the first entry, true while waiting for the confirmation entry.
     */
    private boolean confirming = false;
    private String password;
    private LockElement lockScreen;
    private int lockType;

    public PasswordSetupFlow(Activity activity, LockElement lockScreen, int lockType) {
        this.lockScreen = lockScreen;
        this.activity = activity;
        this.lockType = lockType;
    }

    public void begin() {
        this.lockScreen.setLockListener(this);
        this.lockScreen.onPagedChanged(false);
    }

    /**
     * Returns to the first-entry state and detaches this object as the lock element's listener.
     */
    public void reset() {
        this.confirming = false;
        this.lockScreen.reset();
        this.lockScreen.hideTip();
        this.lockScreen.setLockListener(null);
    }

    @Override
    public void onPasswordSubmitted(String password) {
        // first entry is remembered, the second one has to match it
        if (!this.confirming) {
            this.confirming = true;
            this.password = password;
            this.lockScreen.showConfirmTip();
            this.lockScreen.reset();
        } else if (!this.password.equals(password)) {
            this.confirming = false;
            this.lockScreen.showConfirmFailTip();
            this.lockScreen.reset();
        } else {
            this.lockScreen.onRelease();
            this.lockScreen.onPasswordSet();
            onPasswordMatched(this.password);
        }
    }

    @Override
    public void onPasswordReset() {
    }

    private void onPasswordMatched(String newPassword) {
        Stage stage = this.lockScreen.getStage();
        // Returning here skips reset(), so the listener stays attached and confirming stays true.
        if (stage == null) {
            return;
        }
        reset();

        PasswordUtils.savePassword(newPassword);

        DiyLaunchUtils.setLockElementType(this.lockScreen.getElementType());
        // lockType is the value given to the constructor and is stored unchanged.
        DiyLaunchUtils.setSelectorType(this.lockType);

        stage.setState(0);
        Intent intent = new Intent();
        intent.setAction("com.yy.only.ACTION_LOCK_TYPE_CHANGE");
        activity.sendBroadcast(intent);

        if (ThemeManager.getAppliedThemeId().equals("NO_THEME_ID")) {
            WallpaperSetter dialog = new WallpaperSetter(activity);
            dialog.setCallback(new ThemeApplyCallback(this, dialog));
            dialog.start();
        } else {
            exitFlow();
        }
    }

    /**
     * If PasswordUtils2 reports no password, opens SecureQuetionActivity to set one, with locking
     * requested afterwards. Otherwise it starts the auto-fix screen when allowed, or else locks
     * the screen and starts the locker service. Every branch then finishes the activity.
     */
    final void exitFlow() {
        if (!PasswordUtils2.isPasswordSet()) {
            Intent intent = new Intent(this.activity, SecureQuetionActivity.class);
            intent.putExtra("TYPE", "TYPE_SET_PASSWORD");
            intent.putExtra("EXTRA_LOCK_SCREEN_AFTER_SET", true);
            this.activity.startActivity(intent);
        } else {
            if (AutoFixActivity.isAutoFixAllowed("KEY_AUTO_FIX_FIRST_APPLY_THEME")) {
                AutoFixActivity.startWithType("KEY_AUTO_FIX_FIRST_APPLY_THEME", true);
            } else {
                LockScreenUtils.lockScreen();
                LockScreenUtils.startLockerService(this.activity);
            }
        }

        this.activity.finish();
    }

}
