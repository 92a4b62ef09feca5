package com.yy.only.diy.model;

/**
 * Notification bar element of type 132: text colour and typeface.
 */
public class NotificationBarElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    private int mColor;
    private int mTypefaceId;

    @Override
    public int getElementType() {
        // 132 is not a lock code, so ElementTypes.isLock is false for it.
        return 132;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setTypefaceId(int typefaceId) {
        mTypefaceId = typefaceId;
    }
}
