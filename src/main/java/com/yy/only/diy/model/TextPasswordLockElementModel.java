/*
 * Holds the settings for a text password lock with type code 36: twelve item texts, text and
 * button colours, typeface, background and text size ratios, and a shimmer resource.
 * StageModel.needsPassword counts it as a password lock.
 */
package com.yy.only.diy.model;

import android.graphics.Color;

public class TextPasswordLockElementModel extends LockElementModel {

    private static final long serialVersionUID = 1L;

    public static final int ITEM_COUNT = 12;

    /**
     * Starts as ITEM_COUNT null entries. setTexts replaces the array reference itself, so its
     * length and contents are whatever the caller passes, and getTexts hands out that same array.
     */
    private String[] mTexts = new String[ITEM_COUNT];

    private int mTextColor = Color.WHITE;
    private int mButtonColor = Color.WHITE;

    private int mTypefaceId = 0;

    private float mBackgroundSizeRatio = 0.8f;

    private float mTextSizeRatio = 0.5f;

    /**
     * Starts at -1 until setShimmerResourceIndex is called; the shimmer image path starts empty.
     */
    private int mShimmerResourceIndex = -1;

    private String mShimmerImagePath = "";

    public void setTexts(String[] texts) {
        mTexts = texts;
    }

    public String[] getTexts() {
        return mTexts;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setButtonColor(int color) {
        mButtonColor = color;
    }

    public int getButtonColor() {
        return mButtonColor;
    }

    public void setTypefaceId(int typefaceIndex) {
        mTypefaceId = typefaceIndex;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setBackgroundSizeRatio(float sizeRatio) {
        mBackgroundSizeRatio = sizeRatio;
    }

    public float getBackgroundSizeRatio() {
        return mBackgroundSizeRatio;
    }

    public void setTextSizeRatio(float ratio) {
        mTextSizeRatio = ratio;
    }

    public float getTextSizeRatio() {
        return mTextSizeRatio;
    }

    public void setShimmerResourceIndex(int resourceIndex) {
        mShimmerResourceIndex = resourceIndex;
    }

    public int getShimmerResourceIndex() {
        return mShimmerResourceIndex;
    }

    public void setShimmerImagePath(String path) {
        mShimmerImagePath = path;
    }

    public String getShimmerImagePath() {
        return mShimmerImagePath;
    }

    @Override
    public int getElementType() {
        return 36;
    }
}
