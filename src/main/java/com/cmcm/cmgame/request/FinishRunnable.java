/*
 * Invokes the owning CachedRequest's finish listener, if any, and prints any exception it throws.
 * The finally block then unregisters the owner from CallbackRegistry under its host, even when the
 * listener failed.
 */
package com.cmcm.cmgame.request;

import kotlin.jvm.functions.Function0;

import com.cmcm.cmgame.http.CallbackRegistry;

final class FinishRunnable implements Runnable {
    final CachedRequest owner;

    @Override
    public final void run() {
        try {
            Function0 finishListener = owner.getFinishListener();
            if (finishListener != null) {
                finishListener.invoke();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CallbackRegistry.INSTANCE.unregister(owner.getHost(), (RequestListener) owner);
        }

    }

    FinishRunnable(CachedRequest owner) {
        this.owner = owner;
    }


}
