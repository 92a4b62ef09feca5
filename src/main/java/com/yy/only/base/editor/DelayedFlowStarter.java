/*
 * Runnable posted by the toolbar controller; when run, it opens a background edition flow on that
 * controller in non-edit mode.
 */
package com.yy.only.base.editor;

import com.yy.only.base.activity.editionflow.BackgroundEditionFlow;
import com.yy.only.base.activity.editionflow.EditionFlowHandler;

class DelayedFlowStarter implements Runnable {
    final DiyToolbarController controller;

    DelayedFlowStarter(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        EditionFlowHandler handler = new BackgroundEditionFlow(controller);
        controller.startFlow(handler, false);
    }
}
