package com.yy.only.base.manager;

/**
 * Callback interface declares no methods.
 */
public interface DispatchListener {
    void dispatch(DispatchCallback callback);

    interface DispatchCallback {
    }
}
