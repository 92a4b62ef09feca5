/*
 * Touch listener that hides the search activity's soft keyboard whenever the result view is
 * touched.
 */
package com.yy.only.base.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final WallpaperSearchWithResultFragment fragment;

    SearchTouchListener(WallpaperSearchWithResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.searchActivity.hideSoftInput();
        // Returning false lets the touch continue to the view's normal handling, such as
        // scrolling.
        return false;
    }
}
