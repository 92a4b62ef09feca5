/*
 * Delete button handler for a wallpaper page that opens a confirmation dialog. The confirm and
 * cancel listeners it creates keep this listener as their parent.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.utils.MessageDialog;

class WallpaperDeleteClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    /**
     * Index into the fragment's wallpapers list, read by the confirm listener to pick the
     * wallpaper to remove.
     */
    final int position;

    WallpaperDeleteClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MessageDialog confirmDialog = new MessageDialog(fragment.getActivity());
        confirmDialog.setMessage(fragment.getString(R.string.delete_wallpaper_tips));
        confirmDialog.setPositiveButton(fragment.getString(R.string.delete), new DeleteConfirmListener2(this));
        confirmDialog.setNegativeButton(fragment.getString(R.string.cancel), new DeleteCancelListener(this)).setNegativeStyle(1);
        // The dialog is shown only after both buttons and their listeners are set.
        confirmDialog.getDialog().show();
    }
}
