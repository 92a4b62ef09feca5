/*
 * Passes an error code and exception to the owning CachedRequest's error listener, a two-argument
 * Kotlin function, when one is set. Any exception the listener throws is printed and swallowed, so
 * run always returns normally.
 */
package com.cmcm.cmgame.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ErrorRunnable implements Runnable {
    final CachedRequest owner;
    final int errorCode;
    final Exception exception;

    @Override
    public final void run() {
        try {
            Function2 errorListener = owner.getErrorListener();
            if (errorListener != null) {
                Unit result = (Unit) errorListener.invoke(this.errorCode, this.exception);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ErrorRunnable(CachedRequest owner, int errorCode, Exception exception) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.exception = exception;
    }
}
