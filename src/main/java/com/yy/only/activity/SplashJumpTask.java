/*
 * Runnable that reruns SplashActivity.checkPermissions, posted at most once after a 501 splash-ad
 * failure.
 */
package com.yy.only.activity;

class SplashJumpTask implements Runnable {
    final SplashActivity activity;

    SplashJumpTask(SplashActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        activity.checkPermissions();
    }
}
