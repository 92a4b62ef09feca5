/*
 * Last step of the position dialog: when run, it shifts the element view on both axes from the
 * typed left and top, the pivot values and the view's current centre.
 */
package com.yy.only.base.diy;

class PositionApplyRunnable implements Runnable {
    final PositionConfirmListener owner;
    final int targetLeft;
    final int pivotX;
    final int targetTop;
    final int pivotY;

    PositionApplyRunnable(PositionConfirmListener owner, int left, int pivotX,
                          int top, int pivotY) {
        this.owner = owner;
        this.targetLeft = left;
        this.pivotX = pivotX;
        this.targetTop = top;
        this.pivotY = pivotY;
    }

    @Override
    public void run() {
        // With targetLeft 100, pivotX 540, centre x 500 and offset 10, offsetX receives 100 - 40 -
        // 10 = 50; the centre is read when this runs, so after any delay.
        owner.elementView.offsetX(targetLeft - (pivotX - owner.elementView.getCenterX()) - owner.offset);
        owner.elementView.offsetY(targetTop - (pivotY - owner.elementView.getCenterY()) - owner.offset);
    }
}
