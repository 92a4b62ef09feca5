/*
 * Positions a text element horizontally inside its [leftBound, rightBound] span according to its
 * alignment, then stores the result as an X offset measured from the container's center rather
 * than from its left edge. It reads the host's bounds, alignment and container width when run, so
 * those must already be set.
 */
package com.yy.only.base.diy;

import android.view.Gravity;

class AlignElementRunnable implements Runnable {

    final TextElement host;

    AlignElementRunnable(TextElement host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Any alignment other than RIGHT, LEFT or CENTER keeps the element's left edge at
        // leftBound.
        int align = host.leftBound;

        if (host.alignment == Gravity.RIGHT) {
            align = host.rightBound - host.getElementView().getWidth();
        } else if (host.alignment == Gravity.LEFT) {
            align = host.leftBound;
        } else if (host.alignment == Gravity.CENTER) {
            // Example: bounds 0..400 and view width 100 give a left edge of 0 + (400 - 0 - 100) /
            // 2 = 150.
            align = host.leftBound + (host.rightBound - host.leftBound - host.getElementView().getWidth()) / 2;
        }

        // 把左边距换算成相对容器中心的偏移
        int fixedValue = host.getElementView().getHalfWidth() - host.container.getWidth() / 2;
        // Continuing the example with half width 50 and container width 400: fixedValue is 50 -
        // 200 = -150, and 150 - 150 gives offset 0, meaning centered.
        align += fixedValue;

        host.getElementView().setOffsetX(align);
    }
}
