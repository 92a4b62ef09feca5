/*
 * Lays out element views relative to its own centre and lets a container-level or per-element
 * TouchEventHandler claim a whole gesture at ACTION_DOWN. Children with FrameLayout params are
 * centred horizontally and pinned by their top or bottom margin; all others are placed from their
 * offset and pivot offset around the centre. Measuring turns each child's layout width and height
 * into exact, unspecified or zero specs. A lazily created Scroller scrolls the content vertically
 * so a view sits above a height limit, and can later scroll it back to the origin.
 */
package com.yy.only.base.diy;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.yy.only.base.utils.DebugLog;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ElementViewContainer extends ViewGroup {
    public interface TouchEventHandler {
        boolean shouldIntercept(MotionEvent event);

        boolean handleTouch(MotionEvent event);
    }

    /**
     * touchEventHandler is the container-wide handler; activeTouchHandler is whichever handler
     * claimed the current gesture and receives onTouchEvent.
     */
    private TouchEventHandler touchEventHandler;
    private TouchEventHandler activeTouchHandler;
    private int state = 0;
    private Scroller scroller;

    public ElementViewContainer(Context context) {
        super(context);
    }

    public void setTouchEventHandler(TouchEventHandler handler) {
        // If the outgoing handler owns the gesture in progress, the claim is dropped so later
        // events are not sent to a replaced handler.
        if (this.activeTouchHandler == this.touchEventHandler) {
            this.activeTouchHandler = null;
        }
        this.touchEventHandler = handler;
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
        }
    }

    @Override
    public void onLayout(boolean hasChanged, int arg0, int arg1, int arg2, int arg3) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // getElementAt casts every child, so each child must be an ElementView.
            layoutChild(getElementAt(i));
        }
    }

    public void layoutChild(ElementView elementView) {
        if (elementView == null) {
            DebugLog.info("ElementView Is Null In Function LayoutChild() :  " + getClass());
            return;
        } else {
            LayoutParams layoutParams = (LayoutParams) elementView.getLayoutParams();
            int mLeft = 0;
            int mRight = 0;
            int mTop = 0;
            int mBottom = 0;
            // The container width, used for the horizontal centre.
            int width = getWidth();
            int mHeight = getHeight();
            int measuredWidth = elementView.getMeasuredWidth();
            int measuredHeight = elementView.getMeasuredHeight();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                // Children with frame layout params are centered horizontally and pinned to the top or bottom
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                // Only vertical gravity is read; horizontal gravity is ignored and the child is
                // always centred, and with neither TOP nor BOTTOM its bounds stay 0,0,0,0.
                int mGravity = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                // Example: container width 1080, child 200x80, topMargin 50 gives left 440, right
                // 640, top 50, bottom 130.
                if (mGravity == Gravity.TOP) {
                    mLeft = width / 2 - measuredWidth / 2;
                    mTop = params.topMargin;
                    mRight = width / 2 + measuredWidth / 2;
                    mBottom = params.topMargin + measuredHeight;
                }

                // Example: container height 1920, bottomMargin 100, child height 80 gives top 1740
                // and bottom 1820.
                if ((params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                    mLeft = width / 2 - measuredWidth / 2;
                    mTop = mHeight - params.bottomMargin - measuredHeight;
                    mRight = width / 2 + measuredWidth / 2;
                    mBottom = mHeight - params.bottomMargin;
                }
                elementView.layout(mLeft, mTop,
                        mRight, mBottom);
                return;
            }

            // Other children are placed around the container centre: width 1080, offsetX 100,
            // pivotOffsetX 50 gives finalX = 100 + 540 - 50 = 590.
            int startX = width / 2;
            int startY = mHeight / 2;
            // GONE children are not laid out and keep whatever bounds they last had.
            if (elementView.getVisibility() != View.GONE) {
                int finalX = elementView.getOffsetX() + startX - elementView.getPivotOffsetX() + 0;
                int finalY = elementView.getOffsetY() + startY - elementView.getPivotOffsetY() + 0;
                elementView.layout(finalX, finalY, finalX + measuredWidth, finalY + measuredHeight);
            }
        }
    }

    /**
     * Non-negative sizes become EXACTLY, MATCH_PARENT becomes EXACTLY at the parent size,
     * WRAP_CONTENT becomes UNSPECIFIED, and any other negative value becomes size 0 with mode 0.
     */
    private int toMeasureSpec(int parentSize, int spec) {
        if (spec >= 0) {
            spec = View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY);
        } else if (spec == FrameLayout.LayoutParams.MATCH_PARENT) {
            spec = View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.EXACTLY);
        } else if (spec == FrameLayout.LayoutParams.WRAP_CONTENT) {
            spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            spec = View.MeasureSpec.makeMeasureSpec(0, 0);
        }
        return spec;
    }

    /**
     * Uses the container's current size, so before the first layout both are 0 and a MATCH_PARENT
     * child measures to 0.
     */
    public void measureChild(ElementView child) {
        measureChildWithSize(child, getWidth(), getHeight());
    }

    private void measureChildWithSize(ElementView child, int maxWidth, int maxHeight) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        child.measure(toMeasureSpec(maxWidth, params.width), toMeasureSpec(maxHeight, params.height));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are used whatever the spec mode, both for children and as the
        // container's own measured size.
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ElementView child = getElementAt(i);
            if (child != null) {
                if (child.getVisibility() != View.GONE) {
                    measureChildWithSize(child, maxWidth, maxHeight);
                }
            }
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    public void computeScroll() {
        // The scroller only exists after scrollToShowView; scrollTo runs on every pass, so the
        // final position is applied once the animation ends.
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                invalidate();
            }
            int X = scroller.getCurrX();
            int Y = scroller.getCurrY();
            scrollTo(X, Y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A handler is chosen only on ACTION_DOWN; once intercepted, the rest of the gesture goes
        // to onTouchEvent and the active handler.
        if (action == MotionEvent.ACTION_DOWN) {
            this.activeTouchHandler = null;
            if (this.touchEventHandler != null) {
                if (this.touchEventHandler.shouldIntercept(event)) {
                    this.activeTouchHandler = this.touchEventHandler;
                    return true;
                }
            }
            if (action == MotionEvent.ACTION_DOWN) {
                this.activeTouchHandler = null;
                // Scans children from last added to first, so the child drawn on top gets the
                // first chance; each child's element must be non-null.
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    ElementView child = (ElementView) getChildAt(i);
                    BaseDiyElement element = child.getElement();
                    TouchEventHandler handler = element.getTouchEventHandler();
                    if (handler == null || !handler.shouldIntercept(event)) {
                        continue;
                    }
                    this.activeTouchHandler = handler;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no claimed handler the event is not consumed.
        if (this.activeTouchHandler != null) {
            return this.activeTouchHandler.handleTouch(event);
        }
        return false;
    }

    public ElementView getElementAt(int index) {
        return (ElementView) getChildAt(index);
    }

    /**
     * Maps the view's local rectangle through its transformation matrix, shifts it by its layout
     * position, and rounds outward to whole pixels.
     */
    public Rect getViewBounds(ElementView v) {
        RectF rect = new RectF();
        rect.left = 0f;
        rect.right = rect.left + v.getWidth();
        rect.top = 0f;
        rect.bottom = rect.top + v.getHeight();
        v.getMatrix().mapRect(rect);
        rect.offset(v.getLeft(), v.getTop());
        Rect result = new Rect();
        rect.roundOut(result);
        return result;
    }

    /**
     * Does nothing if no scroller has been created yet.
     */
    public void scrollBackToOrigin() {
        if (scroller != null) {
            int startX = getScrollX();
            int startY = getScrollY();
            scroller.startScroll(startX, startY, -startX, -startY);
            invalidate();
        }
    }

    public void scrollToShowView(ElementView v, int heightLimit) {
        Rect rect = getViewBounds(v);
        // The bounds are clamped to the container before comparing with the limit.
        rect.top = Math.max(0, rect.top);
        rect.bottom = Math.min(getHeight(), rect.bottom);
        float dy = 0f;
        // Example with limit 1000: bounds 900..1300 give dy -300; bounds 200..1400 would push the
        // top to -200, so dy becomes 500 - 800 = -300, centring the view in the limit.
        if (rect.bottom > heightLimit) {
            dy = heightLimit - rect.bottom;
            if (rect.top + dy < 0) {
                dy = heightLimit / 2 - rect.centerY();
            }
        }
        if (scroller == null) {
            scroller = new Scroller(getContext());
        }
        int startX = getScrollX();
        int startY = getScrollY();
        // The delta is -dy - startY, so the scroll ends at absolute Y of -dy whatever the current
        // scroll; a view already above the limit (dy 0) scrolls back to 0.
        scroller.startScroll(startX, startY, 0, (int) -dy - startY);
        invalidate();
    }

}
