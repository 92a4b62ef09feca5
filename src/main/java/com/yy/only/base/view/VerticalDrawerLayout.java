/*
 * Runs a bottom drawer inside a RelativeLayout whose children are, in order, a top view, a dim
 * view and the drawer itself. The drawer's bottomMargin moves it between hiddenMargin (minus its
 * measured height, fully below) and shownMargin (0, fully shown). Every change goes through
 * applyLayout, which also reports the slide percent and sets the dim view's alpha.
 * onInterceptTouchEvent decides when a gesture belongs to the drawer; onTouchEvent follows the
 * finger and, on release, chooses to open or close, and animateTo runs the snap. initViews must be
 * called once the children are measured, because it reads the drawer's measured height and
 * installs the touch listeners.
 */
package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.only.base.utils.ScreenUtils;

public class VerticalDrawerLayout extends RelativeLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A downward fling whose vertical speed is at least 1.2 times the horizontal, e.g. 100
            // across and 200 down in px/s, closes an open drawer.
            if (Math.abs(velocityX) * 1.2 <= Math.abs(velocityY) && velocityY > 0.0f) {
                closeIfOpened();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Finger travel past this while pulling a closed drawer sets dragged.
     */
    private static final int EDGE_SLOP = ScreenUtils.dpToPx(20);
    /**
     * Height of the bottom band in which a touch may pull open a closed drawer. It is a quarter of
     * the display height, e.g. 480 px on a 1920 px display, and is the default dragThreshold.
     */
    private static final int PEEK_THRESHOLD = ScreenUtils.getDisplayHeight() / 4;
    RelativeLayout.LayoutParams contentParams;
    private int hiddenMargin, shownMargin;
    private View drawerView, topView, dimView;
    private Context context;
    private int drawerHeight, dragThreshold = PEEK_THRESHOLD;
    private float downY, downX, moveY, upY, moveX;
    private DrawerListener drawerListener;
    private ValueAnimator animator;

    private GestureDetector gestureDetector;
    private GestureListener gestureListener;

    private int screenHeight;

    private boolean dragged, opened, draggable = true;

    private VelocityTracker velocityTracker;

    public VerticalDrawerLayout(Context context) {
        super(context);
    }

    public VerticalDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawerListener(DrawerListener listener) {
        if (listener == null) {
            return;
        }
        drawerListener = listener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * The offset is not used; any change snaps the drawer back to hidden.
     */
    public void onOffsetChanged(int offset) {
        resetDrawer();
    }

    public void initViews() {
        context = getContext();
        topView = getChildAt(0);
        dimView = getChildAt(1);
        drawerView = getChildAt(2);

        screenHeight = ScreenUtils.getScreenHeight();

        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);

        contentParams = (RelativeLayout.LayoutParams) drawerView.getLayoutParams();
        if (contentParams == null) {
            contentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // With an unmeasured drawer the height is 0, so hiddenMargin equals shownMargin and the
        // drawer has no room to slide.
        drawerHeight = drawerView.getMeasuredHeight();
        hiddenMargin = -drawerHeight;
        shownMargin = 0;
        // Starts hidden and closed, which also fires onDrawerClosed if a listener is already set.
        resetDrawer();

        drawerView.setOnTouchListener(new ConsumeTouchListener(this));
        dimView.setOnTouchListener(new DrawerTouchListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldIntercept = super.onInterceptTouchEvent(ev);
        // Refreshed on each event so the drawer's top edge, screenHeight - drawerHeight in raw
        // screen coordinates, follows the drawer's current size.
        drawerHeight = drawerView.getMeasuredHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                downX = ev.getRawX();
                // When the drawer is open, a touch that lands above it is taken at once, so it
                // goes to this layout instead of the top view.
                if (opened && downY < screenHeight - drawerHeight) {
                    shouldIntercept = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getRawY();
                float moveX = ev.getRawX();
                float offsetY = Math.abs(moveY - downY);
                float offsetX = Math.abs(moveX - downX);
                // When the drawer is closed, a gesture starting in the bottom band is taken once
                // vertical travel exceeds twice the horizontal: 50 px down against 20 px across
                // gives 25 > 20.
                if (!opened && downY > screenHeight - dragThreshold) {
                    if (offsetY * 0.5 > offsetX) {
                        shouldIntercept = true;
                        break;
                    }
                }
                if (opened) {
                    if (offsetY * 0.5 > offsetX || moveY < screenHeight - drawerHeight) {
                        shouldIntercept = true;
                    }
                }
                break;
        }

        // Nothing is intercepted while dragging is disabled, whatever was decided above.
        if (shouldIntercept && isDraggable()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveY = event.getRawY();
                moveX = event.getRawX();
                if (shouldStartDrag()) {
                    trackVelocity(event);
                    // Positive when the finger moved up. For a closed drawer it is added to
                    // hiddenMargin: a 600 px drawer pulled up 200 px gets -400. For an open drawer
                    // it is the margin itself, so a downward move gives a negative margin that
                    // slides the drawer down. The result is then clamped to the range.
                    int offsetY = (int) (downY - moveY);
                    if (opened) {
                        contentParams.bottomMargin = offsetY;
                    } else {
                        contentParams.bottomMargin = hiddenMargin + offsetY;
                    }
                    if (contentParams.bottomMargin < hiddenMargin) {
                        contentParams.bottomMargin = hiddenMargin;
                    } else if (contentParams.bottomMargin > shownMargin) {
                        contentParams.bottomMargin = shownMargin;
                    }
                    applyLayout(contentParams);
                    if (!opened && Math.abs(offsetY) > EDGE_SLOP) {
                        dragged = true;
                    }
                    // Dragging an open drawer down by more than 30dp hands over to the close
                    // animation.
                    if (opened && offsetY < 0
                            && Math.abs(contentParams.bottomMargin) > ScreenUtils.dpToPx(30)) {
                        close();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                downY = event.getRawY();
                downX = event.getRawX();
                if (shouldStartDrag()) {
                    trackVelocity(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragged = false;
                upY = event.getRawY();
                if (shouldStartDrag()) {
                    // If the gesture on an open drawer started inside the drawer, the release
                    // snaps it back open.
                    if (opened && downY > screenHeight - drawerHeight) {
                        open();
                        return true;
                    }
                    // For a closed drawer whose gesture started above the bottom band, the release
                    // is left alone and not consumed.
                    if (!opened && downY < screenHeight - dragThreshold) {
                        break;
                    }
                    // For an open drawer that was not moved up by 30 px or more: it closes if the
                    // finger moved down more than a fifth of the drawer height, was released
                    // faster than 200 px/s, or moved less than 30 px. Otherwise it springs back
                    // open. For a 600 px drawer, 150 px down is more than 120, so it closes.
                    if (isSwipeClose()) {
                        if (isFlingUp()) {
                            close();
                        } else {
                            open();
                        }
                        return true;
                    }
                    // For a closed drawer pulled up: it opens if pulled more than a third of its
                    // height (200 px for a 600 px drawer) or released faster than 200 px/s;
                    // otherwise it falls back closed.
                    if (isSwipeOpen()) {
                        if (isFlingDown()) {
                            open();
                        } else {
                            close();
                        }
                        releaseVelocityTracker();
                        return true;
                    }
                    // Any other release of a drawer gesture closes it.
                    close();
                    return true;
                }
                break;
        }
        return false;
    }

    private void animateTo(boolean open) {
        // A new animation is ignored while one is running, so open or close requests during an
        // animation are dropped; so are requests before the first layout (initViews).
        if (!isAnimationFinished() || contentParams == null) {
            return;
        }
        // Starts from the current margin, so the snap continues from wherever the drag left the
        // drawer.
        int start = contentParams.bottomMargin;
        int end;
        if (open) {
            end = shownMargin;
        } else {
            end = hiddenMargin;
        }

        animator = ValueAnimator.ofInt(start, end);
        // Pixels per second chosen so a full travel of drawerHeight takes 400 ms, with shorter
        // moves taking proportionally less. For a 600 px drawer the speed is 1500, so going from
        // -300 to 0 takes 300 * 1000 / 1500 = 200 ms. A zero height would give speed 0, so 1000 is
        // used to keep the division defined.
        int speed = (int) (Math.abs(hiddenMargin) / 0.4f);
        if (speed == 0) {
            speed = 1000;
        }
        int duration = Math.abs(start - end) * 1000 / speed;
        animator.setDuration(duration);

        // Both listeners are handed this layout; the end listener also gets the target state.
        animator.addUpdateListener(new DrawerAnimatorListener(this));
        animator.addListener(new AnimationEndListener(this, open));
        animator.start();
    }

    public void open() {
        animateTo(true);
    }

    public void close() {
        animateTo(false);
    }

    public void hide() {
        animateTo(false);
    }

    public void closeIfOpened() {
        if (opened) {
            close();
        }
    }

    /**
     * The drag belongs to the drawer in three cases: the drawer is open and the touch began above
     * it; the drawer is open, the finger is now inside it and has moved more than twice as far
     * vertically as across; or the drawer is closed and the touch began in the bottom band.
     */
    private boolean shouldStartDrag() {
        if (opened && downY < screenHeight - drawerHeight) {
            return true;
        }
        if (opened && (Math.abs(moveY - downY) * 0.5 > Math.abs(moveX - downX))
                && moveY > screenHeight - drawerHeight) {
            return true;
        }
        if (!opened && (downY > screenHeight - dragThreshold)) {
            return true;
        }
        return false;
    }

    private boolean isSwipeClose() {
        if (upY - downY < 0 && Math.abs(upY - downY) >= 30) {
            return false;
        }
        if (opened) {
            return true;
        }
        return false;
    }

    private boolean isSwipeOpen() {
        if (upY - downY < 0 && !opened) {
            return true;
        }
        return false;
    }

    private boolean isFlingDown() {
        if (downY - upY > -hiddenMargin / 3) {
            return true;
        }
        if (getVelocityY() > 200) {
            return true;
        }
        return false;
    }

    private boolean isFlingUp() {
        if (upY - downY > -hiddenMargin / 5) {
            return true;
        }
        if (getVelocityY() > 200) {
            return true;
        }
        if (Math.abs(upY - downY) < 30) {
            return true;
        }
        return false;
    }

    /**
     * The tracker is created on first use and fed only events that passed shouldStartDrag.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Records the state and tells the listener. The callbacks receive this layout as their view
     * argument, not the drawer child.
     */
    final void setOpened(boolean opened) {
        this.opened = opened;
        if (this.opened) {
            if (drawerListener != null) {
                drawerListener.onDrawerOpened(VerticalDrawerLayout.this);
            }
        } else {
            if (drawerListener != null) {
                drawerListener.onDrawerClosed(VerticalDrawerLayout.this);
            }
        }
    }

    /**
     * Absolute vertical speed in pixels per second, or 0 when nothing was tracked.
     */
    private int getVelocityY() {
        int vel = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            vel = (int) velocityTracker.getYVelocity();
        }
        return Math.abs(vel);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    void applyLayout(RelativeLayout.LayoutParams lp) {
        drawerView.setLayoutParams(lp);
        int percent;
        int height = drawerView.getMeasuredHeight();
        if (height != 0) {
            // 0 means fully shown and 100 fully hidden: a margin of -150 on a 600 px drawer gives
            // 25. An unmeasured drawer counts as hidden.
            percent = Math.abs((lp.bottomMargin * 100) / height);
        } else {
            percent = 100;
        }
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(VerticalDrawerLayout.this, percent);
        }
        if (dimView != null) {
            int alpha;
            if (percent == 100) {
                dimView.setVisibility(View.INVISIBLE);
            } else {
                dimView.setVisibility(View.VISIBLE);
            }
            // Alpha runs from 0 when hidden to 180 of 255 when fully shown; at 25 percent hidden
            // it is 135. The dim view must have a background drawable.
            alpha = (100 - percent) * 180 / 100;
            dimView.getBackground().setAlpha(alpha);
        }
    }

    private boolean isAnimationFinished() {
        return animator == null || !animator.isRunning();
    }

    /**
     * Cancels any running animation, then snaps the drawer hidden and closed. It does nothing
     * before initViews sets contentParams.
     */
    private void resetDrawer() {
        if (animator != null) {
            animator.cancel();
        }
        if (contentParams != null) {
            contentParams.bottomMargin = hiddenMargin;
            setOpened(false);
            applyLayout(contentParams);
        }
    }
}
