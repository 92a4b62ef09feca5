package com.yy.only.base.activity;

/**
 * Runnable that makes the same onSplashReady call on the splash activity as SplashDelayRunnable
 * does.
 */
class SplashTimeoutRunnable implements Runnable {
    final SplashActivityBase activity;

    SplashTimeoutRunnable(SplashActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSplashReady();
    }
}
