package com.yy.only.base.diy.element.lock;

/**
 * Receives passwords entered on a lock element and password resets.
 */
public interface LockElementListener {
    void onPasswordSubmitted(String password);

    void onPasswordReset();
}
