/*
 * Acts on the wallpaper apply menu choice: position 0 calls exitEditor(false), 1 calls
 * exitEditor(true), and 2 exports a preview and reports the apply menu event. Any other position
 * does nothing.
 */
package com.yy.only.base.activity;

import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.view.ActionMenuDialog;

class WallpaperMenuCallback implements ActionMenuDialog.OnMenuItemClickListener {
    final WallpaperMenuClickListener owner;

    WallpaperMenuCallback(WallpaperMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(String item, int position) {
        if (position == 0) {
            owner.activity.exitEditor(false);
        } else if (position == 1) {
            owner.activity.exitEditor(true);
        } else if (position == 2) {
            owner.activity.exportPreview();
            ReportHelper.reportDiyApplyMenu();
        }
    }
}
