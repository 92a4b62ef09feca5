package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.swipe.SwipeLayout;

/**
 * A notification row on the lock screen that is swiped sideways; it has one swipe listener at a
 * time.
 */
public class NotificationSwipeLayout extends SwipeLayout {

    private SwipeListener swipeListener;

    public NotificationSwipeLayout(Context context) {
        super(context);
    }

    public NotificationSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the listener set before, if any. */
    public void setSwipeListener(SwipeListener listener) {
        if (swipeListener != null) {
            // The old listener is removed first; otherwise both stay registered and swipes still
            // reach the old one. Null just clears.
            removeSwipeListener(swipeListener);
        }
        swipeListener = listener;
        if (listener != null) {
            addSwipeListener(listener);
        }
    }
}
