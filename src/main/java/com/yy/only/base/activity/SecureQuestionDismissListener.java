/*
 * Clears the question label's selected state once the picker popup is dismissed.
 */
package com.yy.only.base.activity;

import android.widget.PopupWindow;

class SecureQuestionDismissListener implements PopupWindow.OnDismissListener {
    final SecureQuetionActivity activity;

    SecureQuestionDismissListener(SecureQuetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.secureQuestionView.setSelected(false);
    }
}
