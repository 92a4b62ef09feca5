/*
 * Requests place suggestions for the city input when the keyboard's search action fires, and
 * returns true to consume it.
 */
package com.yy.only.base.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.yy.only.base.manager.LocationManager2;

class WeatherSearchEditorActionListener implements TextView.OnEditorActionListener {
    final WeatherSettingActivity activity;

    WeatherSearchEditorActionListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming drops leading and trailing spaces, so input like ' abc ' is searched as
            // 'abc'.
            LocationManager2.getInstance()
                    .requestPlaceSuggestion(activity.cityInput.getText().toString().trim(), activity);
            return true;
        }

        // Other actions return false, so their default handling still runs.
        return false;
    }
}
