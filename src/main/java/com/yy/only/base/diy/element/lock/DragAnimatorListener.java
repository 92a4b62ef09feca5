/*
 * Animator update callback that moves a drag element's view. It interpolates linearly between a
 * start and an end offset pair, using the animator's current float value as the fraction.
 */
package com.yy.only.base.diy.element.lock;

import android.animation.ValueAnimator;

class DragAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final DragLockElement dragElement;
    final int startX;
    final int endX;
    final int startY;
    final int endY;

    DragAnimatorListener(DragLockElement dragLockElement, int fromX, int toX, int fromY, int toY) {
        dragElement = dragLockElement;
        startX = fromX;
        endX = toX;
        startY = fromY;
        endY = toY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a Float value; DragLockElement builds its animator with
        // ValueAnimator.ofFloat(0f, 1f).
        final float value = (Float) animation.getAnimatedValue();
        // With startX 100, endX 0 and value 0.25, x = 100 + (0 - 100) * 0.25 = 75, and the int
        // cast truncates toward zero.
        final int x = (int) (startX + (endX - startX) * value);
        final int y = (int) (startY + (endY - startY) * value);

        dragElement.getElementView().setOffsetX(x);
        dragElement.getElementView().setOffsetY(y);
    }
}
