/*
 * Long-press on the background toolbar item flips the controller's slow-drag flag and shows a
 * short toast naming the new state. Returning true consumes the long press, so no click follows
 * it.
 */
package com.yy.only.base.editor;

import android.view.View;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;

/**
 * 长按切换精确平移
 */
class PreciseTranslationLongClickListener implements View.OnLongClickListener {
    final DiyToolbarController controller;

    PreciseTranslationLongClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean slowDrag = !controller.isSlowDrag();
        controller.setSlowDrag(slowDrag);
        ToastManager.getInstance().showToastText(controller.getActivity(), slowDrag ? "precise translation turned on" : "precise translation turned off", Toast.LENGTH_SHORT);
        return true;
    }
}
