package com.yy.only.diy.model;

/**
 * Base of the lock element models. A lock without a password keeps these defaults; the password
 * locks override them.
 */
public abstract class LockElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    public boolean hasPassword() {
        return false;
    }

    /**
     * Does nothing here. Locks without a password ignore the value.
     */
    public void updatePassword(Object obj) {
    }
}
