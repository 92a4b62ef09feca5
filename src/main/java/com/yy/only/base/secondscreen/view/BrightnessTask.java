package com.yy.only.base.secondscreen.view;

/**
 * Runs once the right to write settings has been asked for: the row shows the system brightness
 * again.
 */
class BrightnessTask implements Runnable {
    final ToolLineThree lineThree;

    BrightnessTask(ToolLineThree lineThree) {
        this.lineThree = lineThree;
    }

    @Override
    public void run() {
        // The flag is cleared before the refresh, so the refresh sees no request still pending.
        lineThree.writeSettingsPending = false;
        lineThree.refreshBrightnessState();
    }
}
