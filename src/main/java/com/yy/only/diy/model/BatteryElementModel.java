/*
 * Stores display settings for a battery element (shader color, text scale, typeface id, overall
 * scale and an image path) with plain accessors. It reports element type 130 and raises the
 * minimum version from the base default of 1 to 2.
 */
package com.yy.only.diy.model;

public class BatteryElementModel extends ElementModel {
    /**
     * No field has an initializer, so the numbers start at zero and mImagePath starts at null
     * until it is set.
     */
    private int mShaderColor;
    private float mTextScale;
    private int mTypefaceId;
    private float mScale;
    private String mImagePath;

    @Override
    public int getElementType() {
        return 130;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setShaderColor(int shaderColor) {
        mShaderColor = shaderColor;
    }

    public int getShaderColor() {
        return mShaderColor;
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
        mScale = scale;
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public int getMinVersion() {
        return 2;
    }
}
