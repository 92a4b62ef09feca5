/*
 * Invokes the owning CachedRequest's start listener, a no-argument Kotlin function, when one is
 * set. Any exception it throws is printed and swallowed.
 */
package com.cmcm.cmgame.request;

import kotlin.jvm.functions.Function0;

final class SuccessRunnable implements Runnable {
    final CachedRequest owner;

    @Override
    public final void run() {
        try {
            Function0 startListener = owner.getStartListener();
            if (startListener != null) {
                startListener.invoke();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    SuccessRunnable(CachedRequest owner) {
        this.owner = owner;
    }
}
