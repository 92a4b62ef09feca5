package com.yy.only.base.editor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;

/**
 * Handles the long press (message 1) that the controller posts when a finger rests on an element:
 * 长按切换精确平移, it switches precise translation.
 */
class EditorHandler extends Handler {
    final BaseTouchController controller;

    EditorHandler(BaseTouchController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each long press flips precise translation, and a toast names the new state. Other
        // message codes are ignored.
        if (msg.what == 1) {
            boolean slowDrag = !controller.isSlowDrag();
            controller.setSlowDrag(slowDrag);
            ToastManager.getInstance().showToastText(controller.getActivity(), slowDrag ? "precise translation turned on" : "precise translation turned off", Toast.LENGTH_SHORT);
        }
    }
}
