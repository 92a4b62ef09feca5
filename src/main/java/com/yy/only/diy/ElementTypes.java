package com.yy.only.diy;

/**
 * Element type codes: 4 is the slide lock and 32 to 63 are the other locks.
 */
public class ElementTypes {

    public static boolean isLock(int type) {
        return type == 4 || (type >= 32 && type < 64);
    }

    /**
     * Delegates to isLock, so the two never differ.
     */
    public static boolean isLockType(int type) {
        return isLock(type);
    }
}
