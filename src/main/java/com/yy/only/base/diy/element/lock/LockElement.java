/*
 * Base for lock elements on the DIY stage: it keeps an internal state changed through setState3,
 * which calls onTransition only on an actual change. With an index other than -1, the content view
 * is wrapped in a LockElementBaseLayout that shows tips. showTip, showState and the default shake
 * target all use that wrapper, and tip updates are posted to its message queue. Subclasses supply
 * reset and restore, and report input through the public lock listener and the position listener.
 */
package com.yy.only.base.diy.element.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.diy.model.Model;

public abstract class LockElement extends BaseDiyElement {
    /**
     * Starts at -1, and initBaseLayout sets -1 again, so the first setState3 call with any other
     * value triggers onTransition.
     */
    private int state = -1;
    private boolean pending = false;
    /**
     * Stays -1 unless a subclass assigns it; disableConfig passes it on as is.
     */
    protected int configButtonId = -1;
    protected boolean confirming;
    LockElementBaseLayout baseLayout;
    public LockElementListener listener;
    protected PositionListener positionListener;
    /**
     * A value of -1 means the element has no tip wrapper; other values are also passed on to
     * subclass views and storage paths.
     */
    protected int index;

    public LockElement(Context context, int type) {
        super(context, type);
        initBaseLayout(-1);
    }

    public LockElement(Context context, int type, int index) {
        super(context, type);
        initBaseLayout(index);
    }

    /**
     * Runs from both constructors right after the superclass constructor, so setContentView calls
     * later in a subclass constructor already see index and baseLayout.
     */
    private void initBaseLayout(int index) {
        setState3(-1);
        setRotatable(false);
        setScalable(false);
        this.index = index;
        // only indexed elements are wrapped in the base layout that shows tips
        if (index != -1) {
            baseLayout = (LockElementBaseLayout) LayoutInflater.from(getContext()).inflate(R.layout.lock_element_base_layout, null);
            baseLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setContentView(View v) {
        // With an index, the given view goes inside the base layout and the base layout becomes
        // the element's content; for example, a PatternLockView ends up as a child of the tip
        // layout.
        if (index != -1) {
            baseLayout.addContent(v);
            v = baseLayout;
        }
        super.setContentView(v);
    }

    /**
     * Needs an index other than -1, because baseLayout is only created in that case.
     */
    protected void showTip(int resId) {
        baseLayout.post(new TipRunnable(this, resId));
    }

    protected void showState(int s) {
        baseLayout.post(new StateRunnable(this, s));
    }

    public void disableConfig() {
        disableConfigButton(configButtonId);
    }

    /**
     * Restores only when both the model and the loader are non-null, using the current stage, and
     * reports whether it did.
     */
    public boolean tryRestore(Model model, BitmapLoader bl) {
        if (model != null && bl != null) {
            restore(model, bl, getStage());
            return true;
        }
        return false;
    }

    protected View getAnimationTarget() {
        return baseLayout.getContainer();
    }

    /**
     * Animates from -1 to 1 over 500 ms through a three-cycle sine interpolator, and
     * SlideAnimatorListener moves the target by the value times 30; with an end fraction of 0.5
     * the value ends at 0, so the shake stops at rest.
     */
    public void startSlideAnimation() {
        SlideAnimatorListener listener = new SlideAnimatorListener(this);
        ValueAnimator va = ValueAnimator.ofFloat(-1.0f, 1.0f);
        va.setDuration(500);
        va.setInterpolator(new CycleInterpolator(3));
        va.addUpdateListener(listener);
        va.start();
    }

    public void hideTip() {
        // View.GONE is passed as the tip's visibility.
        showState(View.GONE);
    }

    public void setState3(int s) {
        // Repeating the current value does nothing; otherwise the previous value is captured
        // before assignment, so onTransition receives both the new and the old state.
        if (state != s) {
            int oldState = state;
            state = s;
            onTransition(state, oldState);
        }
    }

    public void setLockListener(final LockElementListener listener) {
        this.listener = listener;
    }

    public void setPositionListener(PositionListener listener) {
        positionListener = listener;
    }

    /**
     * Shifts the element's offset so its edges fall inside rect. For example, a left edge of 10
     * with rect.left 20 adds 10 to x. When both edges on one axis stick out, the two corrections
     * add up, because both are measured from the unmoved edges.
     */
    public void restrictInBounds(Rect rect) {
        ElementView ev = getElementView();
        int x = ev.getOffsetX(), y = ev.getOffsetY();
        if (ev.getLeft() < rect.left) {
            x += rect.left - ev.getLeft();
        }
        if (ev.getRight() > rect.right) {
            x -= ev.getRight() - rect.right;
        }
        if (ev.getTop() < rect.top) {
            y += rect.top - ev.getTop();
        }
        if (ev.getBottom() > rect.bottom) {
            y -= ev.getBottom() - rect.bottom;
        }
        ev.setOffsetX(x);
        ev.setOffsetY(y);
    }

    public void onPreShow() {
        // Clears input through the subclass's reset before the element is shown.
        reset();
    }

    public void onTransition(int state, int oldState) {
    }

    public void onPagedChanged(boolean paged) {
    }

    public void onRelease() {
    }

    public abstract void reset();

    public void onCleared() {
    }

    public boolean hasLockInput() {
        return false;
    }

    public void clearInput() {

    }

    public int getInputCount() {
        return 0;
    }

    public boolean hitTest(int x, int y) {
        return false;
    }

    public void onPasswordSet() {
    }

    public void showConfirmTip() {
    }

    public void showConfirmFailTip() {
    }

    public int getZOrder() {
        return 2;
    }

    // Sine wave between 0 and 1 repeated a number of times, used for the shake effect
    class CycleInterpolator implements Interpolator {
        int cycles = 1;

        CycleInterpolator(int c) {
            cycles = c;
        }

        @Override
        public float getInterpolation(float input) {
            // With 3 cycles, input 0.125 gives sin(0.75π) times 0.5 plus 0.5, about 0.854, and
            // input 1 gives 0.5, which the animator maps back to a value of 0.
            return (float) (Math.sin(input * (2 * Math.PI) * cycles) * 0.5 + 0.5);
        }
    }

    /**
     * Receives the input count after a tap, and the item that was tapped.
     */
    public interface PositionListener {
        void onPositionChanged(int count, int item);
    }
}
