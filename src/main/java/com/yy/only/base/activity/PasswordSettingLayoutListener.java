/*
 * Runs on a global layout to place the password hint next to the lock element. It converts the
 * element's bounds into the container's coordinates and measures the free space above and below.
 * The hint is then pinned above or below the element, or centred when the element fills the
 * container. The listener removes itself at the end, so the placement happens once.
 */
package com.yy.only.base.activity;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.ElementViewContainer;

class PasswordSettingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PasswordSettingActivity activity;

    PasswordSettingLayoutListener(PasswordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ElementView elementView = activity.lockElement.getElementView();
        ElementViewContainer elementContainer = activity.stageView.getContainer();
        Rect r = elementContainer.getViewBounds(elementView);
        // Converts r from the stage container's coordinates into those of activity.container, so
        // the margins below are measured in the hint's parent.
        activity.container.offsetDescendantRectToMyCoords(elementContainer, r);
        int topSpace = r.top;
        int bottomSpace = activity.container.getHeight() - r.bottom;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.hintView
                .getLayoutParams();
        if (activity.lockElement.getElementType() == 4) {
            if (topSpace >= activity.hintView.getHeight()) {
                // Example: container 1000, r.top 400 gives bottomMargin 590, so the hint's bottom
                // edge sits at y 410, 10 px into the element's top.
                lp.bottomMargin = activity.container.getHeight() - r.top - 10;
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            } else {
                lp.topMargin = r.bottom;
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            }
        } else if (topSpace < 10 && bottomSpace < 10) {
            lp.bottomMargin = 0;
            lp.gravity = Gravity.CENTER;
        } else if (topSpace > bottomSpace) {
            // Leaves a 100 px gap: container 1000 and r.top 400 give bottomMargin 700, so the hint
            // ends at y 300.
            lp.bottomMargin = activity.container.getHeight() - r.top + 100;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else {
            lp.topMargin = r.bottom + 100;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }

        // Each branch writes only one of topMargin or bottomMargin; the other keeps the value lp
        // already held.
        activity.hintView.setLayoutParams(lp);
        activity.lockElement.getElementView().getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
