package com.yy.only.base.secondscreen.view;

import android.view.View;

/**
 * Run when the panel's banner ad has loaded: the banner row is shown.
 */
class AdLoadListener implements Runnable {
    final ToolPanel panel;

    AdLoadListener(ToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Adds no view; whatever the row already holds becomes visible.
        panel.adContainer.setVisibility(View.VISIBLE);
    }
}
