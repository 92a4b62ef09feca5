package com.yy.only.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.yy.only.base.BaseApplication;

/**
 * Screen sizes and dp conversion from the application's resources. The display sizes are the
 * whole screen, the screen sizes leave out the system bars.
 */
public class ScreenUtils {

    private static Resources getResources() {
        return BaseApplication.getInstance().getResources();
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which gives 5.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The real metrics include the system bars, unlike getDisplayMetrics of the resources.
     */
    private static DisplayMetrics getRealMetrics() {
        WindowManager wm = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getDisplayWidth() {
        return getRealMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return getRealMetrics().heightPixels;
    }

    /**
     * The shorter side of the screen in pixels; element sizes are fractions of it.
     */
    public static float getScale() {
        // This is the same in either orientation: 1080x1920 or 1920x1080 both give 1080.
        return Math.min(getDisplayWidth(), getDisplayHeight());
    }

    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemDimen("navigation_bar_height");
    }

    private static int getSystemDimen(String name) {
        int resourceId = getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
