/*
 * No-op DoneCallback for callers such as onPause, because flushCache needs a non-null callback.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.callback.DoneCallback;

final class EmptyCallback implements DoneCallback {
    final KInfocClient client;

    EmptyCallback(KInfocClient client) {
        this.client = client;
    }

    @Override
    public final void onDone() {
    }
}
