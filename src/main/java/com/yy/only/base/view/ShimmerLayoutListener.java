package com.yy.only.base.view;

import android.view.ViewTreeObserver;

/**
 * Builds the shimmer shader once the text view has its first layout, then removes itself.
 */
class ShimmerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShimmerTextView textView;

    ShimmerLayoutListener(ShimmerTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the shader is built only once, although later layouts fire this
        // observer again.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        textView.createShader();
    }
}
