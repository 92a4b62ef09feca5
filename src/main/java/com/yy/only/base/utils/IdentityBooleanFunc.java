/*
 * Returns each Boolean unchanged, so when it is used as an Rx filter predicate only true values
 * pass through.
 */
package com.yy.only.base.utils;

class IdentityBooleanFunc implements rx.functions.Func1<Boolean, Boolean> {
    final LockScreenManager manager;

    IdentityBooleanFunc(LockScreenManager lockScreenManager) {
        this.manager = lockScreenManager;
    }

    @Override
    public Boolean call(Boolean boo) {
        return boo;
    }
}
