/*
 * Holds a plugin element's color, typeface id, text scale, overall scale, drawable id, a layout
 * value and a layout index, all through plain accessors. It reports element type 133 and a minimum
 * version of 4.
 */
package com.yy.only.diy.model;

public class GeneralPluginElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;
    /**
     * Color starts at -1 (all bits set) and both scales start at 1, while mDrawableId and
     * mPatterLayout start at 0.
     */
    private int mColor = -1;
    private int mTypefaceId = 0;
    private float mTextScale = 1f;
    private float mScale = 1f;
    private int mDrawableId;
    private int mPatterLayout;
    /**
     * Starts at -1, which no zero-based index can equal, so an unset value stays distinguishable
     * from index 0.
     */
    private int mPatterLayoutIndex=-1;

    public int getDrawableId() {
        return mDrawableId;
    }

    public void setDrawableId(int mDrawableId) {
        this.mDrawableId = mDrawableId;
    }

    public int getPatterLayout() {
        return mPatterLayout;
    }

    public void setPatterLayout(int mPatterLayout) {
        this.mPatterLayout = mPatterLayout;
    }

    public int getPatterLayoutIndex() {
        return mPatterLayoutIndex;
    }

    public void setPatterLayoutIndex(int mPatterLayoutIndex) {
        this.mPatterLayoutIndex = mPatterLayoutIndex;
    }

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

    public void setTextScale(float textScale) {
        this.mTextScale = textScale;
    }

    public float getTextScale() {
        return mTextScale;
    }

    public void setScale(float scale) {
        this.mScale = scale;
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public int getElementType() {
        return 133;
    }

    @Override
    public int getMinVersion() {
        return 4;
    }
}
