/*
 * Click handler that asks a BackgroundEditionFlow to open the gallery each time its view is
 * clicked.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class EditionFlowClickListener implements View.OnClickListener {
    final BackgroundEditionFlow flow;

    EditionFlowClickListener(BackgroundEditionFlow host) {
        flow = host;
    }

    @Override
    public void onClick(View v) {
        flow.openGallery();
    }
}
