package com.yy.only.base.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A countdown panel over other apps (while the user sets something up); a tap on it goes to the
 * click listener.
 */
public class FloatingTimeDownToast {

    private final SettingTimeDownView countdownView;
    private final OverlayWindow window;

    public FloatingTimeDownToast(Context context) {
        countdownView = new SettingTimeDownView(context);
        // Full width, and only as tall as the countdown.
        window = new OverlayWindow(context, countdownView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 0, true);
    }

    public void setCountdown(int count) {
        countdownView.updateCount(count);
    }

    public void setClickListener(View.OnClickListener listener) {
        countdownView.setOnContainerClickListener(listener);
    }

    public void show() {
        window.show();
    }

    public void hide() {
        // The countdown is stopped as well as hidden; show does not restart it.
        countdownView.stopCountDown();
        window.hide();
    }
}
