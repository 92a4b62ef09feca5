package com.yy.only.base.activity;

/**
 * Calls onSplashReady on the splash activity when run, on whichever thread runs it.
 */
class SplashDelayRunnable implements Runnable {
    final SplashActivityBase activity;

    SplashDelayRunnable(SplashActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSplashReady();
    }
}
