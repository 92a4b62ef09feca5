/*
 * Reports a slide when a touch is released at least half the display width away, in straight-line
 * distance, from where it went down. The down point is kept in fields between the two events, and
 * the view draws nothing.
 */
package com.yy.only.base.diy.element.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.base.utils.ScreenUtils;

public class FreeSlideView extends View {

    private float downX;
    private float downY;

    private OnSlideListener slideListener;

    public interface OnSlideListener {
        public void onSlide();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();

        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            break;

        case MotionEvent.ACTION_UP:
            float distance = distanceBetween(downX, downY, x, y);
            // Example: on a 1080-pixel-wide display the threshold is 540, so a drag of 324 by 432
            // pixels (distance 540) fires onSlide and any shorter drag does nothing.
            if (distance >= (float) ScreenUtils.getDisplayWidth() / 2 && slideListener != null)
                slideListener.onSlide();
            break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture routed here;
        // otherwise the matching ACTION_UP would not arrive.
        return true;
    }


    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }
    public FreeSlideView(Context context) {
        super(context);
    }
    private float distanceBetween(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((Math.abs(x1 - x2) * Math.abs(x1 - x2)) + (Math.abs(y1 - y2) * Math.abs(y1 - y2)));
    }

}
