package com.yy.only.base.secondscreen.view;

import android.view.View;

/**
 * Folds the panel away.
 */
class CollapseClickListener implements View.OnClickListener {
    final ToolPanel panel;

    CollapseClickListener(ToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the tap does nothing; the panel cannot fold itself.
        if (panel.panelCallback != null) {
            panel.panelCallback.collapsePanel();
        }
    }
}
