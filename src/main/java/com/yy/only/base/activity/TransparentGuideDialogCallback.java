package com.yy.only.base.activity;

import com.yy.only.base.view.SettingGuideView;

/**
 * Dismisses the guide activity's dialog when the SettingGuideView reports, through
 * GuideDismissListener, that it was dismissed.
 */
class TransparentGuideDialogCallback implements SettingGuideView.GuideDismissListener {
    final TransparentGuideAcivity activity;

    TransparentGuideDialogCallback(TransparentGuideAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.dialog.dismiss();
    }
}
