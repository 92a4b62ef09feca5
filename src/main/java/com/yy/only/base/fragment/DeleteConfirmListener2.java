/*
 * Confirm handler for the delete dialog. It removes the wallpaper at the parent's position from
 * the account's wallpaper sync and switches to "NO_THEME_ID" if that wallpaper was the applied
 * theme. It then closes the dialog and calls the fragment's onApplyFinished.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

import com.yy.only.base.account.AccountManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.WallpaperModel;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final WallpaperDeleteClickListener parent;

    DeleteConfirmListener2(WallpaperDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was fixed when the delete listener was created, so the wallpapers list must
        // not have shifted since.
        WallpaperModel wallpaper = (WallpaperModel) parent.fragment.wallpapers.get(parent.position);
        AccountManager.getInstance().getWallpaperSync().removeWallpaper(wallpaper);
        if (ThemeManager.getAppliedThemeName().equals(wallpaper.getWallpaperId())) {
            ThemeManager.applyTheme("NO_THEME_ID");
        }
        dialog.dismiss();
        parent.fragment.onApplyFinished();
    }
}
