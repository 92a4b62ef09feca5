/*
 * Opens the question picker below the question label. It hides the keyboard and moves focus to the
 * question input first.
 */
package com.yy.only.base.activity;

import android.view.View;

class SecureQuestionClickListener implements View.OnClickListener {
    final SecureQuetionActivity activity;

    SecureQuestionClickListener(SecureQuetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideSoftInputMethod(activity.answerInput);
        activity.secureQuestionInput.requestFocus();
        // The selected state is cleared again by SecureQuestionDismissListener when the picker
        // closes.
        activity.secureQuestionView.setSelected(true);
        activity.questionPicker.show(activity.secureQuestionView);
    }
}
