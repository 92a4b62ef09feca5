/*
 * Keeps the type-133 element inside a paged lock element clear of the notification area. On each
 * height change reported by NotificationArea, a height of 0 puts the element back at its
 * first-seen Y; otherwise, if the two overlap, the element is moved above the area. The first-seen
 * Y and the flag saying it was captured live on the LockScreenWindow (savedY, firstScroll), so
 * they persist across calls.
 */
package com.yy.only.base.utils;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.NotificationArea;
import com.yy.only.base.diy.PagedElement;

// NotificationArea listener
class ElementScrollListener implements NotificationArea.OnHeightChangedListener {

    final LockScreenWindow window;

    /**
     * reference of the pagedElement
     */
    final PagedElement element;

    ElementScrollListener(LockScreenWindow window, PagedElement ele) {
        this.window = window;
        element = ele;
    }

    @Override
    public void onHeightChanged(int top, int height) {
        if (element == null) {
            return;
        }

        BaseDiyElement splitLine = element.getElementByType(133);
        if (splitLine != null) {
            ElementView elementView = splitLine.getElementView();
            if (elementView != null) {
                // Nothing is captured or moved while the window has no stage, for example after
                // dismissWindow has nulled it.
                if (window.stage == null) {
                    return;
                }

                if (window.firstScroll) {
                    window.savedY = elementView.getPositionY();
                    window.firstScroll = false;
                }

                if (height == 0) {
                    elementView.setPositionY(window.savedY);
                } else {
                    int threshold = window.stage.getHeight() / 2;
                    // Worked example: a stage height of 1920 gives threshold 960. With positionY
                    // 100 and centerOffset 50, the computed top is 1010, and a measured height of
                    // 200 spans 1010 to 1210. An area with top 900 and height 300 overlaps that
                    // span, so with a view height of 200 the new positionY is 900 - 960 - 100 =
                    // -160.
                    int elmentDappedY = elementView.getPositionY() + threshold - elementView.getCenterOffset();
                    int elmentHeight = elementView.getMeasuredHeight();

                    // Move the element out of the way when it overlaps the notification area
                    if (elmentDappedY + elmentHeight > top && elmentDappedY < top + height) {
                        elementView.setPositionY(top - threshold - elementView.getHeight() / 2);
                    }
                }
            }
        }
    }
}
