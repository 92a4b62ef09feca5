package com.yy.only.base.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in a window of its own over other apps (the settings guides and hints): added on
 * show, removed on hide.
 */
class OverlayWindow {
    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

    OverlayWindow(Context context, View view, int width, int height, int gravity, boolean touchable) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.view = view;
        // From Android O on, apps may only use TYPE_APPLICATION_OVERLAY for windows over other
        // apps.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE leaves key input with the app below. NOT_TOUCH_MODAL sends touches outside
        // the view to the windows below. NOT_TOUCHABLE, when set, lets every touch through.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | (touchable ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        params.width = width;
        params.height = height;
        // Gravity 0 falls back to the top of the screen.
        params.gravity = gravity == 0 ? Gravity.TOP : gravity;
    }

    boolean isShowing() {
        // A view added to the window manager has a parent until it is removed.
        return view.getParent() != null;
    }

    void show() {
        if (isShowing()) {
            return;
        }
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            // No overlay permission: nothing is shown.
            e.printStackTrace();
        }
    }

    void hide() {
        if (!isShowing()) {
            return;
        }
        try {
            // A failed removal is only logged.
            windowManager.removeView(view);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
