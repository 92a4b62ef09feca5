package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view pager that survives the support library's stray touch errors (a pointer index out of
 * range) and leaves touches to a page's own scroll view once that view is scrolled down.
 */
public class SafeViewPager extends ViewPager {

    private View childScrollView;
    /**
     * Reused for every touch so no Rect is allocated per event.
     */
    private final Rect rect = new Rect();

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildScrollView(View view) {
        childScrollView = view;
    }

    private boolean inScrolledChild(MotionEvent ev) {
        // An unscrolled child, at scrollY 0, leaves the swipe to the pager.
        if (childScrollView == null || !childScrollView.isShown() || childScrollView.getScrollY() == 0) {
            return false;
        }
        if (!childScrollView.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Raw screen coordinates are used because the rect is global rather than relative to the
        // pager.
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (inScrolledChild(ev)) {
            return false;
        }
        // An IllegalArgumentException from the superclass means this event is not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Here it means the event counts as not handled.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
