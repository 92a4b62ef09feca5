package com.yy.only.base.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard on any touch of the wallpaper results.
 */
class ResultTouchListener implements View.OnTouchListener {
    final WallpaperSearchWithResultFragment host;

    ResultTouchListener(WallpaperSearchWithResultFragment fragment) {
        host = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without a search activity nothing is hidden, and the touch still passes on.
        if (host.searchActivity != null) {
            host.searchActivity.hideSoftInput();
        }
        // Returns false so the touch still reaches the grid for scrolling and clicks.
        return false;
    }
}
