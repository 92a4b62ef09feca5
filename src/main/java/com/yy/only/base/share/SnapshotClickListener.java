/*
 * Snapshot handler for the DIY dialog: it records a share event labelled with the snapshot string,
 * saves the theme to the album, then dismisses the dialog.
 */
package com.yy.only.base.share;

import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.report.ThemeEventTracker;

class SnapshotClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    SnapshotClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ThemeEventTracker.getInstance().trackThemeShare(dialog.context, dialog.themeId, dialog.context.getString(R.string.share_screen_snapshot));
        dialog.saveThemeToAlbum();
        dialog.dismissDialog();
    }

}
