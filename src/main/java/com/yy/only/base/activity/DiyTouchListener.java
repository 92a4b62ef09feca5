/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches.
 */
package com.yy.only.base.activity;

import android.view.MotionEvent;
import android.view.View;

class DiyTouchListener implements View.OnTouchListener {


    final DiyActivity activity;

    DiyTouchListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true; // 拦截全部触控事件
    }

}
