package com.yy.only.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.yy.only.base.utils.ScreenUtils;

/**
 * The pointing hand of SettingClickToast for when the app may not draw over other apps: it is
 * shown as a long toast instead.
 */
public class SettingClickTipsController {

    private static final int ROW_HEIGHT_DP = 56;

    private final SettingClickTipsView tipsView;
    private final Toast toast;

    public SettingClickTipsController(Context context) {
        tipsView = new SettingClickTipsView(context);
        toast = new Toast(context);
        toast.setView(tipsView);
        // LENGTH_LONG is the longest a toast shows, so call showTips again to keep the tip up.
        toast.setDuration(Toast.LENGTH_LONG);
        // FILL makes the toast cover the screen, so the hand is placed by its distance from the
        // screen top.
        toast.setGravity(Gravity.FILL, 0, 0);
    }

    /** The screen y under the tip's row: status bar, title bar, then index rows and the hand. */
    static int tipBottom(int index) {
        return ScreenUtils.getStatusBarHeight() + ScreenUtils.dpToPx(ROW_HEIGHT_DP * (index + 1) + 50);
    }

    public void setTipIndex(int index) {
        tipsView.setTopViewHeight(tipBottom(index));
    }

    public void showTips() {
        toast.show();
    }

    public void hideTips() {
        toast.cancel();
    }
}
