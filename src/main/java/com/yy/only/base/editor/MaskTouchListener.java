/*
 * Touch listener for the hint mask overlay: the first finger-down removes the mask from the
 * window's decor view. It returns false, so the mask never consumes the touch that removes it.
 */
package com.yy.only.base.editor;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class MaskTouchListener implements View.OnTouchListener {
    final DiyToolbarController controller;
    final FrameLayout maskLayout;

    MaskTouchListener(DiyToolbarController controller, FrameLayout maskLayout) {
        this.controller = controller;
        this.maskLayout = maskLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ((ViewGroup) controller.activity.getWindow().getDecorView()).removeView(maskLayout);
        }
        return false;
    }
}
