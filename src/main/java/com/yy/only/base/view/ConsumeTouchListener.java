/*
 * Touch listener that reports every event as handled, so the view it is set on consumes all its
 * touches.
 */
package com.yy.only.base.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final VerticalDrawerLayout drawer;

    ConsumeTouchListener(VerticalDrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
