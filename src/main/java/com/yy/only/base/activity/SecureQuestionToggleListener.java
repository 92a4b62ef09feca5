/*
 * Reopens the question picker, anchored to whichever question widget is showing. It hides the
 * keyboard of the box that had it.
 */
package com.yy.only.base.activity;

import android.view.View;

class SecureQuestionToggleListener implements View.OnClickListener {
    final SecureQuetionActivity activity;

    SecureQuestionToggleListener(SecureQuetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the label path marks the label as selected; the custom input gets no selected
        // state.
        if (activity.secureQuestionInput.getVisibility() == View.VISIBLE) {
            activity.hideSoftInputMethod(activity.secureQuestionInput);
            activity.questionPicker.show(activity.secureQuestionInput);
        } else {
            activity.hideSoftInputMethod(activity.answerInput);
            activity.secureQuestionView.setSelected(true);
            activity.questionPicker.show(activity.secureQuestionView);
        }

    }
}
