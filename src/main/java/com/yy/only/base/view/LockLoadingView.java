package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's loading spinner in pages and dialogs: it spins from the moment it is shown until its
 * load is done (stopAnimation) or it leaves the window.
 */
public class LockLoadingView extends LoadingView {

    /**
     * Set only by stopAnimation; it keeps re-attaching or becoming visible from restarting the
     * spin.
     */
    private boolean stopped;

    public LockLoadingView(Context context) {
        super(context);
    }

    public LockLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startAnimation() {
        stopped = false;
        updateSpin();
    }

    public void stopAnimation() {
        stopped = true;
        stopSpin();
    }

    private void updateSpin() {
        // Spins only while all three hold. isShown is false when this view or any ancestor is
        // hidden.
        if (!stopped && isAttachedToWindow() && isShown()) {
            startSpin();
        } else {
            stopSpin();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpin();
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called when an ancestor's visibility changes, so a hidden parent stops the spin.
        updateSpin();
    }
}
