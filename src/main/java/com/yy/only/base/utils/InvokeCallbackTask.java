/*
 * Calls an UpdateCallback's onFinished when the callback is non-null; fetchTypefaceList posts it
 * when no list update is pending.
 */
package com.yy.only.base.utils;

class InvokeCallbackTask implements Runnable {
    private final TypefaceManager instance;
    private final TypefaceManager.UpdateCallback callback;

    InvokeCallbackTask(TypefaceManager instance, TypefaceManager.UpdateCallback callback) {
        this.instance = instance;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
