/*
 * One-shot layout listener that opens the share dialog for a theme once the fragment's view has
 * been laid out. It builds a dialog for the theme id, editable unless readOnly is set, requests an
 * upload when asked to, and reports dismissal back through the share fragment.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.only.base.share.DiyShareDialog;
import com.yy.only.diy.model.ThemePackageModel;

class ThemeShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ThemeShareFragment host;
    final View view;
    final String themeId;
    final boolean readOnly;
    final boolean upload;

    ThemeShareLayoutListener(ThemeShareFragment fragment, View view1, String str, boolean readOnly, boolean upload) {
        host = fragment;
        view = view1;
        themeId = str;
        this.readOnly = readOnly;
        this.upload = upload;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not open further dialogs.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // A detached fragment has no activity to host the dialog, so nothing is shown.
        if (!host.isAdded() || host.getActivity() == null) {
            return;
        }
        DiyShareDialog shareDialog = new DiyShareDialog(host.getActivity(), themeId, !readOnly);
        // Only the theme id is set on this new model before it is handed to the dialog.
        ThemePackageModel model = new ThemePackageModel();
        model.setThemeID(themeId);
        shareDialog.setThemePackage(model);
        if (upload) {
            shareDialog.requestUpload();
        }
        shareDialog.setOnDismissListener(new ThemeShareDismissListener(this));
        shareDialog.showDialog();
    }
}
