/*
 * After each global layout, places two LockDiyActivity buttons relative to the stage container.
 * Margins given in dp are scaled by the ratio of container size to screen size. Nothing happens
 * when there is no stage, and a hidden button, or one without layout params, is left alone.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.yy.only.base.diy.ElementViewContainer;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.ScreenUtils;

class LockDiyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LockDiyActivity activity;

    LockDiyLayoutListener(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Stage lockDiyController = activity.getStage();
        if (lockDiyController != null) {
            ElementViewContainer container = lockDiyController.getContainer();
            float ratioY = container.getHeight();
            float ratioX = container.getWidth();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.propertyBtn.getLayoutParams();
            if (params != null && activity.propertyBtn.getVisibility() == View.VISIBLE) {
                // Example: dpToPx(50) of 150 px, a container height of 1600 and a screen height of
                // 1920 give 150 * 1600 / 1920 = 125.
                int bottomMargin = (int) (ScreenUtils.dpToPx(50.0F) * ratioY / ScreenUtils.getScreenHeight());
                // A new layout pass is asked for only when the margin changes, so the passes end.
                if (params.bottomMargin != bottomMargin) {
                    params.bottomMargin = bottomMargin;
                    activity.propertyBtn.requestLayout();
                }
            }

            params = (RelativeLayout.LayoutParams) activity.textFlowBtn.getLayoutParams();
            if (params != null && activity.textFlowBtn.getVisibility() == View.VISIBLE) {
                // The same vertical scaling as the property button, applied to 153 dp.
                int bottomMargin = (int) (ratioY / ScreenUtils.getScreenHeight() * ScreenUtils.dpToPx(153.0F));
                // The right margin uses screen width over container width: for example, 1080 / 900
                // * 162 px (54 dp) = 194.4, truncated to 194.
                int rightMargin = (int) (ScreenUtils.getScreenWidth() / ratioX * ScreenUtils.dpToPx(54.0F));
                if (params.bottomMargin != bottomMargin || params.rightMargin != rightMargin) {
                    params.bottomMargin = bottomMargin;
                    params.rightMargin = rightMargin;
                    activity.textFlowBtn.requestLayout();
                }
            }
        }
    }
}
