/*
 * Handles the apply menu for a wallpaper action, choosing a step by the item's position.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.view.ActionMenuDialog;

class WallpaperMenuListener implements ActionMenuDialog.OnMenuItemClickListener {
    final WallpaperViewPagerFragment.WallpaperActionHandler task;

    WallpaperMenuListener(WallpaperViewPagerFragment.WallpaperActionHandler task) {
        this.task = task;
    }

    @Override
    public void onItemClick(String name, int position) {
        // Item 0 only finishes applying. Item 1 finishes and then loads info for the same
        // wallpaper id. Item 2 shares the image and reports the menu use without finishing. Any
        // other position does nothing.
        if (position == 0) {
            task.finishApply();
        } else if (position == 1) {
            task.finishApply();
            task.fragment.loadWallpaperInfo(task.wallpaper.getWallpaperId());
        } else if (position == 2) {
            task.fragment.shareManager.shareImage(task.wallpaper.getWallpaperId());
            ReportHelper.reportDiyApplyMenu();
        }
    }
}
