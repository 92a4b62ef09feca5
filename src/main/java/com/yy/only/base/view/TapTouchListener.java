/*
 * Counts a touch as a tap when the finger lifts within 10 px of where it went down, and then runs
 * the given action.
 */
package com.yy.only.base.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class TapTouchListener implements View.OnTouchListener {
    private float downX;
    private float downY;

    private Runnable clickAction;

    public TapTouchListener(Runnable listener) {
        this.clickAction = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // DOWN must be consumed for the later UP of the same gesture to arrive here.
                return true;

            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                float dx = upX - downX;
                float dy = upY - downY;

                // Straight-line distance in view pixels; for example, dx 6 and dy 8 give exactly
                // 10, which is not below 10, so no tap.
                if ((float) Math.sqrt(dx * dx + dy * dy) < 10f) {
                    if (clickAction != null) {
                        clickAction.run();
                    }
                    return true;
                }
                // Moved too far, so the action is not run and the method returns false.
                break;

            default:
                break;
        }

        return false;
    }
}
