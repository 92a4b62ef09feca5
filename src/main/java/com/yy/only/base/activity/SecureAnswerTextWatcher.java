/*
 * Shows a live character count under the answer box and hides it while the box is empty.
 */
package com.yy.only.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SecureAnswerTextWatcher implements TextWatcher {
    final SecureQuetionActivity activity;

    SecureAnswerTextWatcher(SecureQuetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            activity.tipsView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the count's space in the layout, so nothing shifts
            // as typing starts.
            activity.tipsView.setVisibility(View.INVISIBLE);
        }

        // Counts UTF-16 chars and is updated even at zero, so "abc" shows 3.
        activity.tipsView.setText(String.format("（%s个字）", charSequence.length()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
