/*
 * Completes PasswordSetupFlow after the wallpaper step. On success it applies the theme by the
 * returned id, adds the dialog's wallpaper name to the account's wallpaper sync and calls
 * exitFlow. On failure it only finishes the activity, skipping the password and lock steps of
 * exitFlow.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.account.AccountManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.wallpaper.WallpaperSetter;
import com.yy.only.diy.model.WallpaperModel;

class ThemeApplyCallback implements WallpaperSetter.Callback {
    final PasswordSetupFlow owner;
    final WallpaperSetter themeDialog;

    ThemeApplyCallback(PasswordSetupFlow host, WallpaperSetter dialog) {
        owner = host;
        themeDialog = dialog;
    }

    @Override
    public void onSucceeded(String wallpaperId) {
        ThemeManager.applyTheme(wallpaperId);
        WallpaperModel wallpaper = new WallpaperModel();
        // The synced model uses the dialog's wallpaper name, not the id passed to onSucceeded.
        wallpaper.setWallpaperId(themeDialog.getWallpaperName());
        AccountManager.getInstance().getWallpaperSync().addWallpaper(wallpaper);
        owner.exitFlow();
    }

    @Override
    public void onFailed() {
        owner.activity.finish();
    }
}
