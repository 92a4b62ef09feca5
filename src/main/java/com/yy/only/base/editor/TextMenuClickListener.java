/*
 * Forwards clicks on the text toolbar item to resetGesture, which refreshes the text flow or adds
 * a new text element.
 */
package com.yy.only.base.editor;

import android.view.View;

class TextMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    TextMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.resetGesture();
    }
}
