/*
 * On each animation frame, sets the bottom margin of the drawer's content params to the animated
 * Integer value and reapplies those params through the drawer's applyLayout.
 */
package com.yy.only.base.view;

import android.animation.ValueAnimator;

class DrawerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final VerticalDrawerLayout drawer;

    DrawerAnimatorListener(VerticalDrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int margin = (Integer) animation.getAnimatedValue();
        drawer.contentParams.bottomMargin = margin;
        drawer.applyLayout(drawer.contentParams);
    }
}
