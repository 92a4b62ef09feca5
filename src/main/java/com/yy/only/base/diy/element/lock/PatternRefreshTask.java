/*
 * Timer task that clears the pattern view's selection, then requests a redraw through
 * postInvalidate, which Android allows from the timer's background thread.
 */
package com.yy.only.base.diy.element.lock;

import java.util.TimerTask;

class PatternRefreshTask extends TimerTask {
    final PatternLockView view;

    PatternRefreshTask(PatternLockView v) {
        view = v;
    }

    @Override
    public void run() {
        view.clearSelection();
        view.postInvalidate();
    }
}
