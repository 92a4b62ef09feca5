package com.yy.only.diy.model;

/**
 * Free slide lock, element type 35.
 */
public class FreeLockElementModel extends LockElementModel {
    private static final long serialVersionUID = 1L;

    @Override
    public int getElementType() {
        // 35 lies in 32 to 63, so ElementTypes.isLock accepts this type.
        return 35;
    }
}
