/*
 * Opens the DIY apply menu with a lock wallpaper item, a lock and desktop wallpaper item, and an
 * optional custom phone case item, answered by WallpaperMenuCallback.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.view.ActionMenuDialog;

class WallpaperMenuClickListener implements View.OnClickListener {
    final DiyActivity activity;

    WallpaperMenuClickListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The phone case switch is read from ConfigManager on every click, so a config change
        // shows the next time the menu opens.
        boolean isPhoneCaseEnable = ConfigManager.getInstance().isPhoneCaseApplyMenuSwitch();
        // A tap outside the menu closes it.
        new ActionMenuDialog.MenuBuilder(activity).addItem(activity.getString(R.string.apply_for_lock_wallpaper))
                .addItem(activity.getString(R.string.apply_for_lock_and_desktop_wallpaper))
                .addItem(isPhoneCaseEnable ? activity.getString(R.string.apply_for_custom_phone_case) : null)
                .setCancelOnOutsideTouch(true)
                .setItemListener(new WallpaperMenuCallback(this))
                .create().show();
    }
}
