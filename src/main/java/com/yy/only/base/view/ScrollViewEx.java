/*
 * Scrolls itself vertically while still passing every touch on to its children.
 * onInterceptTouchEvent never claims the stream, but it feeds each event to this view's own
 * onTouchEvent unless the event is held back. An event is held back when the gesture is mostly
 * sideways, when it is an upward drag while the topbar view is off screen, or when it is a
 * downward drag while that view is fully shown. Travel sums and the last touch point live in
 * fields across one gesture and reset on ACTION_DOWN.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.yy.only.base.R;

public class ScrollViewEx extends ScrollView {
    /**
     * Last and current touch point; the last point moves forward on every ACTION_MOVE, whichever
     * branch handles it.
     */
    float lastX, lastY;
    float currentX, currentY;
    /**
     * Sums of absolute per-move steps since ACTION_DOWN, so they measure path length, not net
     * displacement.
     */
    float horizontalDistance, verticalDistance;
    boolean dispatchTouchToSelf = true;

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ScrollViewEx(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private View topBar;
    private Rect hitRect;

    /**
     * Finds topbar on first use and caches it with hitRect, a set-up both visibility checks share.
     * Returns whether any part of topbar is on screen.
     */
    public boolean isTopBarGlobalVisible() {
        if (topBar == null) {
            topBar = findViewById(R.id.topbar);
            hitRect = new Rect();
            getHitRect(hitRect);
        }

        return topBar.getGlobalVisibleRect(hitRect);
    }

    /**
     * True only when topbar is visible and its visible height equals its full height, so no row of
     * it is clipped.
     */
    public boolean isTopBarFullyVisible() {
        if (topBar == null) {
            topBar = findViewById(R.id.topbar);
            hitRect = new Rect();
            getHitRect(hitRect);
        }

        boolean result = topBar.getLocalVisibleRect(hitRect);
        if (result) {
            result = hitRect.height() == topBar.getHeight();
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            horizontalDistance = verticalDistance = 0;
            lastX = ev.getX();
            lastY = ev.getY();
            dispatchTouchToSelf = true;
            break;
        case MotionEvent.ACTION_MOVE:
            currentX = ev.getX();
            currentY = ev.getY();

            horizontalDistance += Math.abs(currentX - lastX);
            verticalDistance += Math.abs(currentY - lastY);

            // Sideways when horizontal travel exceeds 1.1 times vertical travel, e.g. 12px across
            // against 10px down (12 > 11); the event then goes only to children.
            if (horizontalDistance > 1.1 * verticalDistance) {
                lastX = currentX;
                lastY = currentY;
                dispatchTouchToSelf = false;
                break;
            }

            // moving up while the topbar is not visible
            if (currentY <= lastY && !isTopBarGlobalVisible()) {
                lastX = currentX;
                lastY = currentY;
                dispatchTouchToSelf = false;
                break;
            }

            // moving down while the topbar is fully visible
            if (currentY >= lastY && isTopBarFullyVisible()) {
                lastX = currentX;
                lastY = currentY;
                dispatchTouchToSelf = false;
                break;
            }

            // falls through
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastX = currentX;
            lastY = currentY;
            dispatchTouchToSelf = true;
            break;

        default:
            break;
        }

        // Because this method returns false, events fed here still reach children too; exceptions
        // from the own scroll handling are printed and dropped.
        if (dispatchTouchToSelf) {
            try {
                onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Doing nothing, without calling super, means a child's request neither stops this view's
     * interception logic nor reaches ancestors.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
