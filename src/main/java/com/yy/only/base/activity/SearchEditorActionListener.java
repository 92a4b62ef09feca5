/*
 * Starts a search when the keyboard's search action is pressed.
 */
package com.yy.only.base.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId,
                                  KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
            // Returning true marks the action as handled; other actions return false and keep
            // their default handling.
            return true;
        } else {
            return false;
        }
    }
}
