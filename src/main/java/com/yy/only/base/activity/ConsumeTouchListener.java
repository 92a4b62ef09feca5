/*
 * Swallows every touch on its view: returning true marks each event as handled, so the view's own
 * touch handling never runs.
 */
package com.yy.only.base.activity;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final DiyActivity activity;

    ConsumeTouchListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        return true;
    }
}
