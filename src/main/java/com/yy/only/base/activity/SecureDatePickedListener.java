/*
 * Listens for date changes and ignores them. SecureQuestionSubmitListener reads the date picker's
 * values directly when the answer is submitted.
 */
package com.yy.only.base.activity;

import com.yy.only.base.view.DatePicker;

class SecureDatePickedListener implements DatePicker.OnDateChangedListener {
    final SecureQuetionActivity activity;

    SecureDatePickedListener(SecureQuetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                  int dayOfMonth) {

    }
}
