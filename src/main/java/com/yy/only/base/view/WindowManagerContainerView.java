package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of a window added through the WindowManager: its content is shifted down by the drag
 * offset, which animates to a new value; touches are ignored while it animates.
 */
public class WindowManagerContainerView extends FrameLayout {

    boolean touchEnabled = true;
    int dragOffset;

    public WindowManagerContainerView(Context context) {
        super(context);
    }

    public WindowManagerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateDragOffset(int offset) {
        // Animates from the current dragOffset to the new one over 250 ms.
        ValueAnimator animator = ValueAnimator.ofInt(dragOffset, offset);
        animator.setDuration(250);
        animator.addUpdateListener(new ContainerHeightListener(this));
        animator.addListener(new ContainerAnimationStateListener(this));
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While touchEnabled is false every event is swallowed, ACTION_DOWN included, so children
        // see no part of the gesture.
        return touchEnabled && super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The shift is applied after the normal layout. Each pass places children afresh and
            // then shifts them by dragOffset once, so the offset does not add up across passes.
            child.offsetTopAndBottom(dragOffset);
        }
    }
}
