package com.yy.only.base.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity's window.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Without this flag the window ignores setStatusBarColor. Both calls need API 21 or later.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }
}
