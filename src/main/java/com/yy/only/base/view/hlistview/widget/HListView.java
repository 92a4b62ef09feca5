package com.yy.only.base.view.hlistview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A list that lays its items out from left to right, header views first, with an optional divider
 * between items, and scrolls them horizontally. Only the items in view are children.
 */
public class HListView extends AbsHListView {

    /**
     * Headers take positions 0 to size - 1. obtain hands them out as they are, and adapter items
     * follow them.
     */
    private final ArrayList<View> mHeaderViews = new ArrayList<View>();
    private Drawable mDivider;
    private int mDividerWidth;
    /** Left edge of the first visible item, relative to the left padding; never above 0. */
    private int mFirstOffset;
    /**
     * True only while layoutChildren runs. requestLayout reads it to skip the passes that adding
     * and removing children would request.
     */
    private boolean mInLayout;

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
        // A divider with no positive intrinsic width leaves no gap. setDividerWidth can set one
        // afterwards.
        mDividerWidth = divider != null && divider.getIntrinsicWidth() > 0 ? divider.getIntrinsicWidth() : 0;
        requestLayout();
        invalidate();
    }

    public void setDividerWidth(int width) {
        mDividerWidth = width;
        requestLayout();
        invalidate();
    }

    /** Adds a fixed view before the adapter's items; it takes the first positions of the list. */
    public void addHeaderView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view's own params of this list's type are kept, params of another type are wrapped,
        // and missing ones get defaults. The header view type is then set on them.
        LayoutParams params = lp == null ? (LayoutParams) generateDefaultLayoutParams()
                : lp instanceof LayoutParams ? (LayoutParams) lp : new LayoutParams(lp);
        params.viewType = ITEM_VIEW_TYPE_HEADER;
        view.setLayoutParams(params);
        mHeaderViews.add(view);
        requestLayout();
    }

    @Override
    public int getCount() {
        // Includes the headers. A position below the header count is a header, not an adapter
        // item.
        return mHeaderViews.size() + (mAdapter == null ? 0 : mAdapter.getCount());
    }

    @Override
    void resetScroll() {
        mFirstPosition = 0;
        mFirstOffset = 0;
    }

    @Override
    int getItemPosition(View child) {
        int index = indexOfChild(child);
        if (index < 0) {
            return INVALID_POSITION;
        }
        // Child index plus first position gives the list position, and subtracting the headers
        // gives the adapter position. Example: with 2 headers, mFirstPosition 1 and index 3, the
        // result is 2. Headers come out below 0, which maps to INVALID_POSITION.
        int position = mFirstPosition + index - mHeaderViews.size();
        return position < 0 ? INVALID_POSITION : position;
    }

    /**
     * Later positions are shifted to adapter positions. With 2 headers, position 5 asks the
     * adapter for item 3.
     */
    private View obtain(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return mHeaderViews.get(position);
        }
        return obtainView(position - headers);
    }

    private void measureChild(View child, int heightSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A fixed width is measured exactly. Otherwise the child takes whatever width it wants,
        // since the list scrolls sideways.
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // getChildMeasureSpec takes the vertical padding off the list height.
        int childHeightSpec = getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(widthSpec, childHeightSpec);
    }

    private int childHeightSpec() {
        // Uses the current height, which is 0 before the first layout.
        return MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // One item is measured only when a dimension is not exact. Its width is used only when the
        // width is unspecified.
        if ((widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) && getCount() > 0) {
            // An item of the adapter, not a header, gives the height.
            View first = obtain(mAdapter != null && mAdapter.getCount() > 0 ? mHeaderViews.size() : 0);
            measureChild(first, heightMeasureSpec);
            int childHeight = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            int childWidth = first.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            // A view with no parent is not a child, so it goes to the scrap rather than being
            // dropped.
            if (first.getParent() == null) {
                addScrapView(first);
            }
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                height = childHeight;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                // AT_MOST takes the item height capped at the limit. EXACTLY keeps the given
                // height.
                height = Math.min(height, childHeight);
            }
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = childWidth;
            }
        } else if (getCount() == 0) {
            // With no items, an unspecified dimension shrinks to the padding alone.
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                height = getPaddingTop() + getPaddingBottom();
            }
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = getPaddingLeft() + getPaddingRight();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    @Override
    public void requestLayout() {
        // During layoutChildren, child changes would otherwise request yet another layout pass.
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    /** Puts the items in view from mFirstPosition and mFirstOffset on, recycling the others. */
    void layoutChildren() {
        mInLayout = true;
        try {
            // All children go to the scrap before they are rebuilt from mFirstPosition and
            // mFirstOffset.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                addScrapView(getChildAt(i));
            }
            removeAllViewsInLayout();
            int count = getCount();
            // With nothing to show, or no width yet, the scroll is reset. The early return also
            // skips the checked-state, invalidate and scroll-listener calls below.
            if (count == 0 || getWidth() == 0) {
                resetScroll();
                return;
            }
            // The data shrank below the first visible position, so layout starts again from the
            // first item.
            if (mFirstPosition >= count) {
                resetScroll();
            }
            int right = getWidth() - getPaddingRight();
            // This must run before fill. It turns a positive offset, which is a gap before the
            // first item, into earlier items, so fill starts at or left of the padding.
            fillBackward();
            int endRight = fill();
            // At the end of the list, the last item is kept at the right edge when the items
            // overflow the width.
            if (mFirstPosition + getChildCount() == count && endRight < right
                    && (mFirstPosition > 0 || mFirstOffset < 0)) {
                // Example: the last item ends at 900 with the right edge at 1000, so the offset
                // grows by 100. The condition needs content scrolled off the left, so a short list
                // stays left-aligned.
                mFirstOffset += right - endRight;
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    addScrapView(getChildAt(i));
                }
                removeAllViewsInLayout();
                // The shift may open a gap at the start, which this call fills with earlier items.
                fillBackward();
                fill();
            }
        } finally {
            // Cleared in finally, so requestLayout works again even if a child throws.
            mInLayout = false;
        }
        updateCheckedStates();
        invalidate();
        invokeOnItemScrollListener();
    }

    /** Steps mFirstPosition back while there is room before the first item. */
    private void fillBackward() {
        int heightSpec = childHeightSpec();
        // Each step moves the offset left by the item width plus the divider. An offset of 30
        // before a 100-wide item with a 2-wide divider gives -72, one position earlier.
        while (mFirstOffset > 0 && mFirstPosition > 0) {
            View child = obtain(mFirstPosition - 1);
            measureChild(child, heightSpec);
            mFirstOffset -= child.getMeasuredWidth() + mDividerWidth;
            mFirstPosition--;
            // The item is measured here only for its width. It is put back in the scrap, and fill
            // obtains it again.
            addScrapView(child);
        }
        // Nothing lies before position 0, so no gap is kept at the start.
        if (mFirstPosition == 0 && mFirstOffset > 0) {
            mFirstOffset = 0;
        }
    }

    /** Adds the visible items as children; returns the right edge of the last one. */
    private int fill() {
        int count = getCount();
        int heightSpec = childHeightSpec();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int left = getPaddingLeft() + mFirstOffset;
        int lastRight = left;
        int position = mFirstPosition;
        // Stops at the right edge or at the end of the list. lastRight stays at the start edge if
        // no child is added.
        while (position < count && left < right) {
            View child = obtain(position);
            measureChild(child, heightSpec);
            int w = child.getMeasuredWidth();
            // The last item is never skipped, even when it lies wholly left of the padding, so a
            // non-empty list always keeps a child.
            if (left + w <= getPaddingLeft() && position + 1 < count) {
                // Wholly scrolled out at the left: the next item becomes the first.
                addScrapView(child);
                left += w + mDividerWidth;
                mFirstOffset += w + mDividerWidth;
                mFirstPosition++;
                position++;
                continue;
            }
            // Children are appended in position order, so child i is position mFirstPosition + i.
            // getItemPosition and dispatchDraw rely on this.
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.layout(left, top, left + w, top + child.getMeasuredHeight());
            lastRight = left + w;
            left = lastRight + mDividerWidth;
            position++;
        }
        return lastRight;
    }

    @Override
    boolean trackMotionScroll(int dx) {
        int count = getCount();
        int childCount = getChildCount();
        if (count == 0 || childCount == 0) {
            return false;
        }
        int right = getWidth() - getPaddingRight();
        // Positive dx moves content left. At the end of the list, dx is cut to how far the last
        // child reaches past the right edge.
        if (dx > 0) {
            View last = getChildAt(childCount - 1);
            if (mFirstPosition + childCount == count) {
                dx = Math.min(dx, Math.max(0, last.getRight() - right));
            }
        } else if (mFirstPosition == 0) {
            // At the first position, a negative dx is clamped to mFirstOffset, so the offset never
            // rises above 0.
            dx = Math.max(dx, mFirstOffset);
        }
        if (dx == 0) {
            // With no movement left, this returns false and runs no layout.
            return false;
        }
        mFirstOffset -= dx;
        layoutChildren();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDivider == null || mDividerWidth <= 0) {
            return;
        }
        int count = getCount();
        for (int i = 0; i < getChildCount(); i++) {
            // No divider is drawn after the list's last item. Each divider fills the gap right of
            // its child.
            if (mFirstPosition + i + 1 >= count) {
                break;
            }
            View child = getChildAt(i);
            mDivider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + mDividerWidth,
                    getHeight() - getPaddingBottom());
            mDivider.draw(canvas);
        }
    }
}
