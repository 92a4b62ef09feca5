/*
 * Holds a slide lock's text, typeface, colour, scale, text size ratio and shimmer resource, with
 * type code 4. StageModel.needsPassword does not list this class, so a stage whose lock is this
 * element reports that no password is needed.
 */
package com.yy.only.diy.model;

import android.graphics.Color;

public class TextSlideLockElementModel extends LockElementModel {

    private static final long serialVersionUID = 1L;

    private String mText = "";

    private int mTypefaceId = 0;

    private int mColor = Color.WHITE;

    private float mScale = 1;

    private int mShimmerResourceIndex = -1;

    /**
     * The text size ratio defaults to 0.1 and the scale to 1 until their setters run; the shimmer
     * index starts at -1 and its image path starts empty.
     */
    private float mTextSizeRadio = 0.1f;

    private String mShimmerImagePath = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setTypefaceId(int typefaceOrdinal) {
        mTypefaceId = typefaceOrdinal;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setShimmerResourceIndex(int shimmerResourceIndex) {
        mShimmerResourceIndex = shimmerResourceIndex;
    }

    public int getShimmerResourceIndex() {
        return mShimmerResourceIndex;
    }

    public void setTextSizeRadio(float textSizeRadio) {
        mTextSizeRadio = textSizeRadio;
    }

    public float getTextSizeRadio() {
        return mTextSizeRadio;
    }

    public void setShimmerImagePath(String path) {
        mShimmerImagePath = path;
    }

    public String getShimmerImagePath() {
        return mShimmerImagePath;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public int getElementType() {
        return 4;
    }
}
