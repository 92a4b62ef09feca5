/*
 * Implements the dispatch hook with a body that does nothing, so the callback passed to dispatch
 * is never invoked.
 */
package com.yy.only.location;

import android.content.Context;

import com.yy.only.base.manager.DispatchListener;

public class NoopAddressManager implements DispatchListener {
    private Context context;

    public NoopAddressManager(Context context) {
        this.context = context;
    }

    @Override
    public void dispatch(DispatchCallback callback) {
    }
}
