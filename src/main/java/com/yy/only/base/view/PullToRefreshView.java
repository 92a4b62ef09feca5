package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;

/**
 * Pull down to refresh: when its content is scrolled to the top, pulling down shows a header;
 * pulled past the header's height and released, it refreshes (the listener is told) until
 * onHeaderRefreshComplete. The footer can be switched off and coloured; the content is the view
 * laid out after the header.
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        /** The pull has passed the point where a release refreshes. */
        void onHeaderPrepareRefresh(PullToRefreshView view);

        /**
         * Called once a refresh starts; the view stays refreshing until onHeaderRefreshComplete.
         */
        void onHeaderRefresh(PullToRefreshView view);
    }

    /**
     * Header states in pull order: idle, pulled but short of the header's height, far enough that
     * a release refreshes, and refreshing.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final LinearLayout header;
    private final TextView headerText;
    private final LockLoadingView headerLoading;
    private final int headerHeight;
    private final int touchSlop;
    private int headerState = STATE_IDLE;
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    private int footerBackgroundColor;
    private float downY;
    private float lastY;
    private boolean dragging;
    private OnHeaderRefreshListener headerRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 56dp, which is both how far the header hides and how far it must be pulled to arm a
        // refresh.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerLoading = new LockLoadingView(context);
        headerLoading.setVisibility(GONE);
        // A square spinner half the header's height; the text sits a third of the spinner's size
        // away from it.
        int spinner = headerHeight / 2;
        header.addView(headerLoading, new LayoutParams(spinner, spinner));
        headerText = new TextView(context);
        headerText.setTextColor(Color.GRAY);
        headerText.setPadding(spinner / 3, 0, 0, 0);
        header.addView(headerText);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // The negative top margin hides the header above the content; pulling raises the margin
        // toward 0 to bring it into view.
        params.topMargin = -headerHeight;
        // Index 0 makes the header the first child, so the content always follows it.
        addView(header, 0, params);
        // Sets the idle text before the first layout.
        updateHeader();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setHeaderEnabled() {
        headerEnabled = true;
    }

    public void setFooterEnabled() {
        footerEnabled = true;
    }

    public void disableFooterRefresh() {
        footerEnabled = false;
    }

    public void setHeaderTextColor(int color) {
        headerText.setTextColor(color);
    }

    public void setHeaderBackgroundColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setFooterBackgroundColor(int color) {
        footerBackgroundColor = color;
    }

    public boolean isRefreshing() {
        return headerState == STATE_REFRESHING;
    }

    /** Shows the header refreshing and tells the listener, after the current call returns. */
    public void headerRefreshing() {
        setHeaderState(STATE_REFRESHING);
        setHeaderMargin(0);
        // Posted so the listener runs after the caller returns; the state check skips it if the
        // refresh was completed in between.
        post(new Runnable() {
            @Override
            public void run() {
                if (headerState == STATE_REFRESHING && headerRefreshListener != null) {
                    headerRefreshListener.onHeaderRefresh(PullToRefreshView.this);
                }
            }
        });
    }

    public void onHeaderRefreshComplete() {
        setHeaderState(STATE_IDLE);
        setHeaderMargin(-headerHeight);
    }

    private void setHeaderState(int state) {
        headerState = state;
        updateHeader();
    }

    private void updateHeader() {
        boolean refreshing = headerState == STATE_REFRESHING;
        headerLoading.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            headerLoading.startAnimation();
        } else {
            headerLoading.stopAnimation();
        }
        headerText.setText(refreshing ? R.string.pull_refreshing : headerState == STATE_RELEASE
                ? R.string.pull_release_to_refresh : R.string.pull_to_refresh);
    }

    /**
     * The header's top margin holds the pull position: -headerHeight is hidden, 0 is fully shown,
     * and it can reach twice the height when over-pulled.
     */
    private int getHeaderMargin() {
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }

    /**
     * True if the view or any shown descendant can still scroll up, so a nested list that is not
     * at its top keeps the pull from starting.
     */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).isShown() && canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The header is skipped because it is never the scrolling content.
     */
    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && canScrollUp(child)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // There is no pull while a refresh runs or the header is off; touches go straight to the
        // content.
        if (!headerEnabled || headerState == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the touch slop from the down point, with the content
                // at its top, takes over the gesture; upward moves stay with the content.
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    // lastY restarts here so the slop distance is not added to the header's move.
                    lastY = ev.getY();
                    dragging = true;
                    setHeaderState(STATE_PULL);
                }
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the content.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halved so the header moves at half the finger's speed: a 100px drag moves it
                // 50px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // Kept between fully hidden (-headerHeight) and twice the header's height below
                // its resting place.
                int margin = Math.max(-headerHeight, Math.min(headerHeight * 2, getHeaderMargin() + (int) dy));
                setHeaderMargin(margin);
                // Crossing margin 0 switches between pull and release; the listener hears only the
                // switch into release, once per crossing.
                if (margin >= 0 && headerState == STATE_PULL) {
                    setHeaderState(STATE_RELEASE);
                    if (headerRefreshListener != null) {
                        headerRefreshListener.onHeaderPrepareRefresh(this);
                    }
                } else if (margin < 0 && headerState == STATE_RELEASE) {
                    setHeaderState(STATE_PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // An up or cancel past margin 0 starts the refresh and leaves the header fully
                // shown; anything short of that hides the header again.
                if (headerState == STATE_RELEASE) {
                    setHeaderState(STATE_REFRESHING);
                    setHeaderMargin(0);
                    if (headerRefreshListener != null) {
                        // Called directly here, unlike headerRefreshing, which posts the call.
                        headerRefreshListener.onHeaderRefresh(this);
                    }
                } else {
                    onHeaderRefreshComplete();
                }
                break;
        }
        return true;
    }
}
