/*
 * Touch listener that hides the drawer on any touch event but returns false, so the event is not
 * consumed here.
 */
package com.yy.only.base.view;

import android.view.MotionEvent;
import android.view.View;

class DrawerTouchListener implements View.OnTouchListener {
    final VerticalDrawerLayout drawer;

    DrawerTouchListener(VerticalDrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        drawer.hide();
        return false;
    }
}
