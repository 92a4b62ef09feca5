/*
 * Holds a weather element with type code 128: its colour, typeface, text scale and overall scale,
 * defaulting to white, typeface 0 and both scales 1.
 */
package com.yy.only.diy.model;

import android.graphics.Color;

public class WeatherElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    private int mColor = Color.WHITE;

    private int mTypefaceId = 0;

    /**
     * mTextScale and mScale are separate fields, so the text size and the element size can be set
     * independently.
     */
    private float mTextScale = 1;

    private float mScale = 1;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setTypefaceId(int typefaceOrdinal) {
        mTypefaceId = typefaceOrdinal;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setTextScale(float textSizeRadio) {
        mTextScale = textSizeRadio;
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
    public int getElementType() {
        return 128;
    }
}
