package com.yy.only.base.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the search results that hides the soft keyboard on every touch.
 */
class SearchResultTouchListener implements View.OnTouchListener {
    final SearchWithResultFragment host;

    SearchResultTouchListener(SearchWithResultFragment fragment) {
        host = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        host.activity.hideSoftInput();
        // Returning false leaves the event unconsumed, so the view still scrolls and handles taps.
        return false;
    }
}
