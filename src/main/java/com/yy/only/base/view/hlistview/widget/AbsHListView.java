package com.yy.only.base.view.hlistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Adapter, recycling, touch scrolling, fling, item clicks, the pressed-item selector and the
 * checked (activated) items of a horizontal list; the layout of the items is the subclass's.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;
    /**
     * Negative view types, such as headers, are never recycled. obtainView and addScrapView both
     * skip them.
     */
    static final int ITEM_VIEW_TYPE_HEADER = -2;

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        int viewType;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    protected ListAdapter mAdapter;
    /**
     * Both a change and an invalidation only trigger a new layout. Scrap and checked states are
     * kept.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanged();
        }
    };
    private final SparseArray<ArrayList<View>> mScrap = new SparseArray<ArrayList<View>>();
    private Drawable mSelector;
    private int mChoiceMode = CHOICE_MODE_NONE;
    private final SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private OnScrollListener mOnScrollListener;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private View mPressedChild;
    private int mLastFlingX;

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        setWillNotDraw(false);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter so its changes no longer relayout this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Any fling is stopped, and scrap views and checked positions are cleared, because they
        // belong to the old adapter.
        mScroller.forceFinished(true);
        mScrap.clear();
        removeAllViewsInLayout();
        mCheckStates.clear();
        resetScroll();
        requestLayout();
        invalidate();
    }

    void dataChanged() {
        requestLayout();
        invalidate();
    }

    /** Back to the first item, with no offset. */
    abstract void resetScroll();

    /** Moves the items by dx pixels (dx > 0 shows later items); returns false when at an end. */
    abstract boolean trackMotionScroll(int dx);

    /** The adapter position shown by the child, or INVALID_POSITION for headers. */
    abstract int getItemPosition(View child);

    public void setSelector(Drawable selector) {
        if (mSelector != null) {
            mSelector.setCallback(null);
        }
        mSelector = selector;
        if (selector != null) {
            selector.setCallback(this);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mSelector || super.verifyDrawable(who);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
        // A new listener receives the current positions at once.
        invokeOnItemScrollListener();
    }

    void invokeOnItemScrollListener() {
        if (mOnScrollListener != null) {
            // The visible count passed is the number of children.
            mOnScrollListener.onScroll(this, mFirstPosition, getChildCount(), getCount());
        }
    }

    private void reportScrollStateChange(int newState) {
        // Only real changes are reported, so repeating the same state stays silent.
        if (newState != mScrollState) {
            mScrollState = newState;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, newState);
            }
        }
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
        mCheckStates.clear();
        updateCheckedStates();
    }

    public void setItemChecked(int position, boolean value) {
        if (mChoiceMode == CHOICE_MODE_NONE) {
            return;
        }
        // Checking a position clears all others first, so at most one item is ever checked.
        // Unchecking leaves the rest as they are.
        if (value) {
            mCheckStates.clear();
        }
        mCheckStates.put(position, value);
        updateCheckedStates();
    }

    public void clearChoices() {
        mCheckStates.clear();
        updateCheckedStates();
    }

    void updateCheckedStates() {
        if (mChoiceMode == CHOICE_MODE_NONE) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getItemPosition(child);
            // Children with no adapter position, such as headers, keep their activated state.
            if (position != INVALID_POSITION) {
                child.setActivated(mCheckStates.get(position));
            }
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // In single mode the item is checked before the click listener runs.
        if (mChoiceMode == CHOICE_MODE_SINGLE) {
            setItemChecked(position, true);
        }
        return super.performItemClick(view, position, id);
    }

    // ---- recycling ----

    View obtainView(int position) {
        int type = mAdapter.getItemViewType(position);
        View convertView = null;
        // Negative types get no recycled view. The most recently scrapped view of the type is
        // reused.
        ArrayList<View> scrap = type < 0 ? null : mScrap.get(type);
        if (scrap != null && !scrap.isEmpty()) {
            convertView = scrap.remove(scrap.size() - 1);
        }
        View child = mAdapter.getView(position, convertView, this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        LayoutParams params;
        // A child without params gets wrap width and full height. Foreign params are wrapped so
        // viewType can be stored on them.
        if (lp == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (lp instanceof LayoutParams) {
            params = (LayoutParams) lp;
        } else {
            params = new LayoutParams(lp);
        }
        // The type is kept on the view so addScrapView files it under the same type later.
        params.viewType = type;
        child.setLayoutParams(params);
        if (mChoiceMode != CHOICE_MODE_NONE) {
            child.setActivated(mCheckStates.get(position));
        }
        return child;
    }

    void addScrapView(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Views without this list's params, or with a negative type, are not kept for reuse.
        if (!(lp instanceof LayoutParams) || ((LayoutParams) lp).viewType < 0) {
            return;
        }
        int type = ((LayoutParams) lp).viewType;
        ArrayList<View> scrap = mScrap.get(type);
        if (scrap == null) {
            scrap = new ArrayList<View>();
            mScrap.put(type, scrap);
        }
        // The pressed state is cleared so a reused view does not come back pressed.
        child.setPressed(false);
        scrap.add(child);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    // ---- drawing ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The selector is drawn under the children, and only while the pressed child is still
        // attached to this list.
        if (mSelector != null && mPressedChild != null && mPressedChild.getParent() == this) {
            mSelector.setState(mPressedChild.getDrawableState());
            mSelector.setBounds(mPressedChild.getLeft(), mPressedChild.getTop(),
                    mPressedChild.getRight(), mPressedChild.getBottom());
            mSelector.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    // ---- touch ----

    private View childAt(float x, float y) {
        // Searches from the last child so the topmost one wins where children overlap.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private void setPressedChild(View child) {
        if (mPressedChild != null) {
            mPressedChild.setPressed(false);
        }
        mPressedChild = child;
        if (child != null) {
            child.setPressed(true);
        }
        invalidate();
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void endTouch() {
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void startDrag() {
        mDragging = true;
        // Starting a drag drops the press, so releasing the finger clicks no item.
        setPressedChild(null);
        if (getParent() != null) {
            // Stops parents from taking over the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        reportScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A touch during a fling stops it and counts as a drag at once, so it never clicks
                // an item.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                    startDrag();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mLastX = ev.getX();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        // Children keep the gesture until dragging starts. From then on the list takes it.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            // A disabled list still consumes touches when clickable, but it neither scrolls nor
            // clicks.
            return isClickable();
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mScroller.forceFinished(true);
                setPressedChild(childAt(ev.getX(), ev.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mLastX = ev.getX();
                    startDrag();
                }
                if (mDragging) {
                    // dx is positive when the finger moves left, which shows later items. For
                    // example, last x 300 and now 280 gives dx 20.
                    int dx = (int) (mLastX - ev.getX());
                    if (dx != 0) {
                        trackMotionScroll(dx);
                        // mLastX moves by the whole pixels applied, so the fraction lost in the
                        // cast carries into the next move. For example, 300.4 to 280 applies 20
                        // and leaves 280.4.
                        mLastX -= dx;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mLastFlingX = 0;
                        // The fling starts at 0 with the velocity negated, so its x grows in the
                        // same direction as dx. computeScroll passes each step to
                        // trackMotionScroll. The bounds are unlimited, and the fling stops when
                        // trackMotionScroll reports an end.
                        mScroller.fling(0, 0, -velocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                        reportScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
                        postInvalidateOnAnimation();
                    } else {
                        reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else if (mPressedChild != null) {
                    View child = mPressedChild;
                    int position = getItemPosition(child);
                    // Only positions the adapter still has and enables are clicked.
                    if (position != INVALID_POSITION && mAdapter != null && position < mAdapter.getCount()
                            && mAdapter.isEnabled(position)) {
                        performItemClick(child, position, mAdapter.getItemId(position));
                    }
                }
                setPressedChild(null);
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressedChild(null);
                if (mDragging) {
                    reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                }
                endTouch();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int dx = x - mLastFlingX;
            mLastFlingX = x;
            // When trackMotionScroll reports an end, the fling is stopped.
            if (dx != 0 && !trackMotionScroll(dx)) {
                mScroller.forceFinished(true);
            }
            if (!mScroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // Idle is reported once, after the fling has finished or been stopped.
        if (mScrollState == OnScrollListener.SCROLL_STATE_FLING) {
            reportScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any fling and drops the press so nothing keeps running or stays pressed after
        // detaching.
        mScroller.forceFinished(true);
        setPressedChild(null);
    }
}
