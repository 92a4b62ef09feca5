package com.yy.only.base.secondscreen.view;

import android.view.View;

/**
 * Run when no banner ad could be loaded: the banner row is emptied and hidden.
 */
class AdErrorListener implements Runnable {
    final ToolPanel panel;

    AdErrorListener(ToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Views are removed as well as hidden, so the row keeps no old banner while it is gone.
        panel.adContainer.removeAllViews();
        panel.adContainer.setVisibility(View.GONE);
    }
}
