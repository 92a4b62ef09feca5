/*
 * Applies a question chosen from the picker. The custom-question entry switches to an empty
 * free-text input with the keyboard shown. Any other entry is copied into both the label and the
 * input, and checkAnswer() chooses between a date picker and a text box for the answer.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

class SecureQuestionItemClickListener implements AdapterView.OnItemClickListener {
    final SecureQuetionActivity activity;

    SecureQuestionItemClickListener(SecureQuetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Only this exact literal turns on custom mode; every other entry counts as a preset
        // question.
        if ((activity.questions.get(position)).equals("自定义问题")) {
            activity.secureQuestionInput.setVisibility(View.VISIBLE);
            activity.secureQuestionView.setVisibility(View.GONE);
            activity.secureQuestionInput.requestFocus();
            activity.secureQuestionInput.setText("");
            activity.showSoftInputMethod(activity.secureQuestionInput);
        } else {
            activity.secureQuestionView.setText(activity.questions.get(position));
            activity.secureQuestionInput.setText(activity.questions.get(position));
            // Puts the cursor at the end of the copied question.
            activity.secureQuestionInput.setSelection(activity.questions.get(position).length());
            if (activity.checkAnswer()) {
                activity.answerInput.setVisibility(View.GONE);
                activity.pickerContainer.setVisibility(View.VISIBLE);
            } else {
                activity.answerInput.setVisibility(View.VISIBLE);
                activity.pickerContainer.setVisibility(View.GONE);
            }

        }

        // Runs on both paths, so the popup always closes after a choice.
        activity.questionPicker.dismiss();

    }
}
