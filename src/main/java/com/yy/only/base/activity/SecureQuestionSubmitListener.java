/*
 * Validates and acts on the secure-question form according to activity.type. SET and RESET store
 * the question, the answer and the "set" flag. UNLOCK dismisses the lock screen on a matching
 * answer. VALIDATE opens a new RESET screen on a match. Any other type does nothing.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.PasswordUtils2;

class SecureQuestionSubmitListener implements View.OnClickListener {
    final SecureQuetionActivity activity;

    SecureQuestionSubmitListener(SecureQuetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All three inputs are trimmed, so stray spaces around them never count.
        String answer = activity.answerInput.getText().toString().trim();
        String question = activity.secureQuestionView.getText().toString().trim();
        String customQuestion = activity.secureQuestionInput.getText().toString().trim();


        if (activity.checkAnswer()) {
            // Replaces the typed answer with the picker date and adds 1 to getMonth(). For
            // example, year 1990, month 4 and day 7 give "1990-5-7", with no zero padding. This
            // string is never empty, so the empty-answer toast cannot appear in date mode.
            answer = activity.datePicker.getYear() + "-" + (activity.datePicker.getMonth() + 1) + "-" + activity.datePicker
                    .getDayOfMonth();
        }

        if ("TYPE_SET_PASSWORD".equals(activity.type)) {
            // The checks run in order (custom question, preset label, answer), and only the first
            // failure is shown.
            if (activity.secureQuestionInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty
                    (customQuestion)) {
                activity.showToast(activity.getString(R.string.qustion_empty_tips));
            } else if (activity.secureQuestionView.getVisibility() == View.VISIBLE && TextUtils
                    .isEmpty(question)) {
                activity.showToast(activity.getString(R.string.qustion_empty_tips));
            } else if (TextUtils.isEmpty(answer)) {
                activity.showToast(activity.getString(R.string.answer_empty_tips));
            } else {
                // Saves the question from whichever widget is visible;
                // SecureQuestionItemClickListener keeps only one of them shown.
                if (activity.secureQuestionInput.getVisibility() == View.VISIBLE) {
                    PasswordUtils2.setQuestion(customQuestion);
                } else {
                    PasswordUtils2.setQuestion(question);
                }

                PasswordUtils2.setAnswer(answer);
                PasswordUtils2.setSecureQuestionSet(true);
                // SET ends by applying the lock screen, while RESET below only finishes.
                activity.finishAndApplyLockScreen();
            }
        } else if ("TYPE_UNLOCK".equals(activity.type)) {
            if (TextUtils.isEmpty(answer)) {
                activity.showToast(activity.getString(R.string.answer_empty_tips));
            } else if (!answer.equals(PasswordUtils2.getAnswer())) {
                activity.showToast(activity.getString(R.string.error_answer));
            } else {
                // Sets dialogShowing before dismissing the lock screen and finishing.
                activity.dialogShowing = true;
                LockScreenUtils.dismissLockScreen("NORMAL_UNLOCK");
                activity.finish();
            }
        } else if ("TYPE_VALIDATE_PASSWORD".equals(activity.type)) {
            if (TextUtils.isEmpty(answer)) {
                activity.showToast(activity.getString(R.string.answer_empty_tips));
            } else if (!answer.equals(PasswordUtils2.getAnswer())) {
                activity.showToast(activity.getString(R.string.error_answer));
            } else {
                // Starts a fresh instance in RESET mode and closes this one, so validation and
                // reset run as two separate screens.
                Intent intent = new Intent(activity, SecureQuetionActivity.class);
                intent.putExtra("TYPE", "TYPE_RESET_PASSWORD");
                activity.startActivity(intent);
                activity.finish();
            }
        } else if ("TYPE_RESET_PASSWORD".equals(activity.type)) {
            if (activity.secureQuestionInput.getVisibility() == View.VISIBLE && TextUtils.isEmpty
                    (customQuestion)) {
                activity.showToast(activity.getString(R.string.qustion_empty_tips));
            } else if (activity.secureQuestionView.getVisibility() == View.VISIBLE && TextUtils
                    .isEmpty(question)) {
                activity.showToast(activity.getString(R.string.qustion_empty_tips));
            } else if (TextUtils.isEmpty(answer)) {
                activity.showToast(activity.getString(R.string.answer_empty_tips));
            } else {
                if (activity.secureQuestionInput.getVisibility() == View.VISIBLE) {
                    PasswordUtils2.setQuestion(customQuestion);
                } else {
                    PasswordUtils2.setQuestion(question);
                }

                PasswordUtils2.setAnswer(answer);
                PasswordUtils2.setSecureQuestionSet(true);
                activity.finish();
            }
        }
    }
}
