package com.yy.only.diy.model;

/**
 * An entry of the lock type list: its label, its picture, its lock type code and whether it is chosen.
 */
public class LockTypeModel {
    /**
     * Only the selection can change. Label, picture and lock type are fixed at construction.
     */
    private boolean mCheck;
    private final int mLockTypeTextId;
    private final int mLockTypeImageId;
    private final int mLockType;

    public LockTypeModel(int lockTypeTextId, int lockTypeImageId, int lockType) {
        mLockTypeTextId = lockTypeTextId;
        mLockTypeImageId = lockTypeImageId;
        mLockType = lockType;
    }

    public int getLockTypeTextId() {
        return mLockTypeTextId;
    }

    public int getLockTypeImageId() {
        return mLockTypeImageId;
    }

    public int getLockType() {
        return mLockType;
    }

    public boolean isCheck() {
        return mCheck;
    }

    public void setCheck(boolean check) {
        mCheck = check;
    }
}
