/*
 * Hides the soft keyboard whenever the bound view loses focus; gaining focus does nothing.
 */
package com.yy.only.base.activity;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (!b) {
            activity.hideSoftInput();
        }

    }
}
