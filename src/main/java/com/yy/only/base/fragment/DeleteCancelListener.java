/*
 * Cancel button handler for the wallpaper delete confirmation dialog; it only dismisses the dialog
 * and leaves the wallpaper list untouched.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final WallpaperDeleteClickListener parent;

    DeleteCancelListener(WallpaperDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
