/*
 * Detects the soft keyboard opening or closing by watching a view's global layouts, and tells a
 * ModeSwitchListener only when that state flips. On each layout it measures how much of the root
 * view's height lies outside the window's visible frame, and treats a gap of at least the
 * threshold as an open keyboard.
 */
package com.yy.only.base.editor;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final int baseHeight;
    final HollowTextEditor editor;
    final View view;
    final HollowTextEditor.ModeSwitchListener listener;
    private boolean keyboardOpen;
    /**
     * Threshold in dp: 100, plus 48 on API 21 and later.
     */
    private final int threshold;
    private final Rect visibleFrame;

    KeyboardVisibilityListener(HollowTextEditor editor, View view, HollowTextEditor.ModeSwitchListener listener)
    {
        this.editor = editor;
        this.view = view;
        this.listener = listener;
        this.baseHeight = 100;
        this.threshold = (100 + (Build.VERSION.SDK_INT >= 21 ? 48 : 0));
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout()
    {
        boolean open = true;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the dp threshold becomes pixels; at density 3
        // the 148 dp threshold is 444 px.
        int thresholdPx = (int)TypedValue.applyDimension(1, this.threshold, this.view.getResources().getDisplayMetrics());
        this.view.getWindowVisibleDisplayFrame(this.visibleFrame);
        // Hidden height is root height minus visible frame height; for example 1920 - 1100 = 820
        // px counts as open against 444 px.
        if (this.view.getRootView().getHeight() - (this.visibleFrame.bottom - this.visibleFrame.top) < thresholdPx)
            open = false;
        // keyboardOpen starts false, so layouts while the keyboard stays closed never notify; only
        // changes reach the listener.
        if (open == this.keyboardOpen)
        {
            Log.d("Keyboard state", "Ignoring global layout change...");
            return;
        }
        this.keyboardOpen = open;
        this.listener.onModeChanged(this.keyboardOpen);
    }
}
