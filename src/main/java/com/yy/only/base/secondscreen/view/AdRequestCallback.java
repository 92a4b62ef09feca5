package com.yy.only.base.secondscreen.view;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.manager.AdManager;

import java.util.ArrayList;

/**
 * Puts the first loaded banner ad into the panel's banner row and shows it; with none, the row is
 * emptied and hidden.
 */
class AdRequestCallback implements AdManager.ExpressAdCallback {
    final ToolPanel panel;

    AdRequestCallback(ToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAdsLoaded(ArrayList<AdManager.AdController> controllers) {
        // A null or empty list is handled as a failure, so the row is hidden.
        if (controllers == null || controllers.isEmpty()) {
            onAdsFailed(0);
            return;
        }
        // Only the first ad is used; the others are dropped.
        AdManager.AdController controller = controllers.get(0);
        panel.adController = controller;
        panel.adContainer.removeAllViews();
        View view = controller.getView();
        // A view can have only one parent and addView throws if it is still attached elsewhere, so
        // it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        panel.adContainer.addView(view);
        panel.adContainer.setVisibility(View.VISIBLE);
        controller.show();
    }

    @Override
    public void onAdsFailed(int errorCode) {
        panel.adContainer.removeAllViews();
        panel.adContainer.setVisibility(View.GONE);
    }
}
