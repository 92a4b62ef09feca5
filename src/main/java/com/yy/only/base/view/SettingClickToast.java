package com.yy.only.base.view;

import android.content.Context;
import android.view.WindowManager;



/**
 * Over the system settings, a pointing hand at the row the user is to tap (the tip index counts
 * the rows under the title bar), shown in an overlay window that lets touches through.
 */
public class SettingClickToast {

    private final SettingClickTipsView tipsView;
    private final OverlayWindow window;

    public SettingClickToast(Context context) {
        tipsView = new SettingClickTipsView(context);
        // Full screen with gravity 0, so the tip view uses the same screen offsets as the toast
        // version.
        window = new OverlayWindow(context, tipsView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, 0, false);
    }

    /**
     * Uses the same tipBottom as SettingClickTipsController, so both versions put the hand on the
     * same row.
     */
    public void setTipIndex(int index) {
        tipsView.setTopViewHeight(SettingClickTipsController.tipBottom(index));
    }

    public void show() {
        window.show();
    }

    public void hide() {
        window.hide();
    }
}
