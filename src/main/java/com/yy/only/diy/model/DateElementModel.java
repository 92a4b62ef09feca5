/*
 * Keeps a date element's color, typeface id and scale, and reports element type 129.
 */
package com.yy.only.diy.model;

public class DateElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults are color -1 (all bits set) and scale 1. These fields are package-private, so
     * classes in this package can read them directly.
     */
    int mColor = -1;
    int mTypefaceId = 0;
    float mScale = 1f;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setTypefaceId(int typefaceId) {
        this.mTypefaceId = typefaceId;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public int getElementType() {
        return 129;
    }
}
