package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.only.base.utils.ScreenUtils;

/**
 * A hint bar at the top of the screen over other apps.
 */
public class SettingAlertToast {

    private final TextView messageView;
    private final OverlayWindow window;

    public SettingAlertToast(Context context) {
        messageView = new TextView(context);
        // Alpha 0xE6 (230 of 255) leaves the bar nearly opaque.
        messageView.setBackgroundColor(Color.argb(0xE6, 0x33, 0x33, 0x33));
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dpToPx(12);
        // Adding the status bar height to the top padding lets the background cover the status bar
        // while the text starts below it.
        messageView.setPadding(padding, ScreenUtils.getStatusBarHeight() + padding, padding, padding);
        // Full width and only as tall as the text, pinned to the top.
        window = new OverlayWindow(context, messageView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP, false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show() {
        window.show();
    }

    public void hide() {
        window.hide();
    }
}
