/*
 * Touch listener that returns true for every event, so any touch on the view it is attached to
 * counts as consumed.
 */
package com.yy.only.base.diy.element.lock;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final DragLockElement element;

    ConsumeTouchListener(DragLockElement dragLockElement) {
        element = dragLockElement;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
