/*
 * Click handler for saving the theme's screenshot. It first closes the share dialog, then looks
 * the theme up by id in ThemeManager. When the theme is found, it records a share event labelled
 * with the screenshot string and then saves the theme to the album.
 */
package com.yy.only.base.share;

import android.view.View;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.diy.model.ThemeModel;

class ShareScreenshotClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareScreenshotClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.dismissDialog();
        String themeId = shareDialog.themeId;
        ThemeModel theme = ThemeManager.getInstance().findThemeById(themeId);
        // A theme that ThemeManager does not know gets a toast and an early return, so nothing is
        // tracked or saved.
        if (theme == null) {
            ToastManager.getInstance().showToast(shareDialog.context, R.string
                    .share_down_first, Toast.LENGTH_SHORT);
            return;
        } else {
            ThemeEventTracker.getInstance().trackThemeShare(shareDialog.context,
                    shareDialog.themeId, shareDialog.context.getString(R.string
                            .share_screen_snapshot));
        }
        shareDialog.saveThemeToAlbum();
    }
}
