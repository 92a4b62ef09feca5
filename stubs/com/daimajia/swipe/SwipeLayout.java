package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Stand-in for the swipe layout library (com.daimajia.swipe, not served on Maven Central): a row
 * whose top child (the surface) can be dragged sideways. Released past a third of the width, or
 * flung, it slides out to that side and is open; otherwise it slides back and is closed. The drag
 * edge is the side the surface is dragged away from (Left when it moves right).
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right, Top, Bottom
    }

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final ArrayList<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge = DragEdge.Right;
    private Status status = Status.Close;
    private int surfaceOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only FrameLayout; the library also reads the drag edge and show mode
     * from them.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public DragEdge getDragEdge() {
        return dragEdge;
    }

    public Status getOpenStatus() {
        return status;
    }

    View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Slides the surface out to the current drag edge's far side. */
    public void open() {
        View surface = getSurfaceView();
        if (surface != null) {
            slideTo(surface, dragEdge == DragEdge.Left ? getWidth() : -getWidth());
        }
    }

    /** Slides the surface back into place. */
    public void close() {
        View surface = getSurfaceView();
        if (surface == null || (status == Status.Close && surface.getLeft() == 0)) {
            return;
        }
        for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
            listener.onStartClose(this);
        }
        slideTo(surface, 0);
    }

    private void slideTo(View surface, int left) {
        if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            postInvalidateOnAnimation();
        } else {
            settled(surface);
        }
    }

    private void settled(View surface) {
        surfaceOffset = surface.getLeft();
        Status newStatus = surfaceOffset == 0 ? Status.Close : Status.Open;
        if (newStatus == status) {
            return;
        }
        status = newStatus;
        for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
            if (newStatus == Status.Open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        View surface = getSurfaceView();
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (surface != null && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            settled(surface);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface != null && surfaceOffset != 0) {
            surface.offsetLeftAndRight(surfaceOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        /**
         * The surface can travel the full width either way; the library stops it at the width of
         * the bottom view under that edge.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-getWidth(), Math.min(getWidth(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The surface never moves vertically here, unlike the library, which drags it up or
            // down for the Top and Bottom edges.
            return child.getTop();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset = left;
            if (left != 0) {
                dragEdge = left > 0 ? DragEdge.Left : DragEdge.Right;
            }
            if (status == Status.Close && left != 0) {
                status = Status.Middle;
                for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                    listener.onStartOpen(SwipeLayout.this);
                }
            }
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                listener.onUpdate(SwipeLayout.this, left, top);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            int left = releasedChild.getLeft();
            float minVelocity = dragHelper.getMinVelocity() * 4;
            int target = 0;
            if (left > getWidth() / 3 || (left > 0 && xvel > minVelocity)) {
                target = getWidth();
            } else if (left < -getWidth() / 3 || (left < 0 && xvel < -minVelocity)) {
                target = -getWidth();
            }
            if (target == 0) {
                for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                    listener.onStartClose(SwipeLayout.this);
                }
            }
            dragHelper.settleCapturedViewAt(target, releasedChild.getTop());
            postInvalidateOnAnimation();
        }
    }
}
