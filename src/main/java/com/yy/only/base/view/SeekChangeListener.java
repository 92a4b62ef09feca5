/*
 * Reports seek bar moves to a StickyMenuView2's callback as a scale of progress times 0.01, so
 * progress 50 gives 0.5; nothing is sent while the callback is null.
 */
package com.yy.only.base.view;

import android.widget.SeekBar;

class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    final StickyMenuView2 menu;

    SeekChangeListener(StickyMenuView2 menu) {
        this.menu = menu;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        if (menu.callback != null) {
            menu.callback.setScale(0.01f * progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
        // Empty body
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        // Empty body
    }
}
