/*
 * On each animation frame, moves a ToolPanelGuideView's hand view vertically by setting its bottom
 * margin to the animator's Integer value.
 */
package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class ToolPanelAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ToolPanelGuideView toolPanel;

    ToolPanelAnimatorListener(ToolPanelGuideView toolPanel) {
        this.toolPanel = toolPanel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolPanel.handView.getLayoutParams();
        params.bottomMargin = (Integer) animation.getAnimatedValue();
        // Setting the params again requests a layout; changing the margin alone would not move the
        // view.
        toolPanel.handView.setLayoutParams(params);
    }
}
