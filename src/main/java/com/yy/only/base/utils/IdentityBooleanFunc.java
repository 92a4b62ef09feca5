package com.yy.only.base.utils;

/**
 * Passes each value through unchanged, so only true results are kept by the stream filter.
 */
class IdentityBooleanFunc implements rx.b.e<Boolean, Boolean> {
    final LockScreenManager manager;

    IdentityBooleanFunc(LockScreenManager lockScreenManager) {
        this.manager = lockScreenManager;
    }

    @Override
    public Boolean a(Boolean boo) {
        return boo;
    }
}
