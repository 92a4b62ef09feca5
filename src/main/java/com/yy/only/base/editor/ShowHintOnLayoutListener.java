/*
 * Global-layout callback that draws the element hints once and then unregisters itself, so later
 * layout passes add no further mask layers.
 */
package com.yy.only.base.editor;

import android.view.ViewTreeObserver;

class ShowHintOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiyToolbarController controller;

    ShowHintOnLayoutListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        controller.showElementHints();
        controller.activity.getContentLayout().getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
