/*
 * Stores a text element with type code 2: its content and styling, meaning size ratio, fill colour
 * and opacity, typeface, border, shadow, alignment, the gradient, bitmap shader and shimmer
 * resource indices, background image and orientation.
 */
package com.yy.only.diy.model;

import android.graphics.Color;

public class TextElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    private String mText = "";

    /**
     * The 0.1 here never survives construction, because field initializers run first and the
     * constructor then sets the ratio to 12.
     */
    private float mTextSizeRatio = 0.1f;

    private int mTextFillColor = Color.BLACK;

    private float mTextOpacity = 1f;

    private int mTypefaceId = 0;

    /**
     * Replaced by Color.BLACK in the constructor, as is the shadow colour's initial 0.
     */
    private int mTextBorderColor = 0;

    private int mTextShadowDegree = 0;

    private float mTextShadowRadius = 0;

    private int mTextShadowColor = 0;

    private int mTextAlignment = 0;

    /**
     * The three resource indices start at -1 and keep that value until a setter runs. The shimmer
     * and background image paths start empty rather than null.
     */
    private int mGradientResourceIndex = -1;

    private int mBitmapShaderResourceIndex = -1;

    private int mShimmerResourceIndex = -1;

    private String mShimmerImagePath = "";

    private String mBgImagePath = "";

    private boolean mBgIsGradient = false;

    private boolean mTextOrienationVertical = false;

    /**
     * Sets defaults through the setters: empty text, size ratio 12, opacity 1, black border, fill
     * and shadow colours, and a shadow radius of 0. Shadow degree, alignment and typeface keep
     * their initial 0.
     */
    public TextElementModel() {
        setText("");
        setTextSizeRatio(12);
        setTextAlpha(1);
        setTextBorderColor(Color.BLACK);
        setTextFillColor(Color.BLACK);
        setTextShadowColor(Color.BLACK);
        setTextShadowRadius(0);
    }

    public float getTextSizeRatio() {
        return mTextSizeRatio;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getTextFillColor() {
        return mTextFillColor;
    }

    public void setTextFillColor(int textColor) {
        mTextFillColor = textColor;
    }

    public void setTextSizeRatio(float textSizeRatio) {
        mTextSizeRatio = textSizeRatio;
    }

    /**
     * The alpha accessors read and write mTextOpacity; there is no separate alpha field.
     */
    public float getTextAlpha() {
        return mTextOpacity;
    }

    public void setTextAlpha(float textOpacity) {
        mTextOpacity = textOpacity;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setTypefaceId(int typefaceOrdinal) {
        mTypefaceId = typefaceOrdinal;
    }

    public int getTextBorderColor() {
        return mTextBorderColor;
    }

    public void setTextBorderColor(int mTextBorderColor) {
        this.mTextBorderColor = mTextBorderColor;
    }

    public int getTextShadowDegree() {
        return mTextShadowDegree;
    }

    public void setTextShadowDegree(int mTextShadowDegree) {
        this.mTextShadowDegree = mTextShadowDegree;
    }

    public float getTextShadowRadius() {
        return mTextShadowRadius;
    }

    public void setTextShadowRadius(float mTextShadowRadius) {
        this.mTextShadowRadius = mTextShadowRadius;
    }

    public int getTextShadowColor() {
        return mTextShadowColor;
    }

    public void setTextShadowColor(int mTextShadowColor) {
        this.mTextShadowColor = mTextShadowColor;
    }

    public int getTextAlignment() {
        return mTextAlignment;
    }

    public void setTextAlignment(int mTextAlignment) {
        this.mTextAlignment = mTextAlignment;
    }

    public void setFillGradient(int resourceIndex) {
        mGradientResourceIndex = resourceIndex;
    }

    public int getFillGradient() {
        return mGradientResourceIndex;
    }

    public int getBitmapShaderResourceIndex() {
        return mBitmapShaderResourceIndex;
    }

    public void setBitmapShaderResourceIndex(int mBitmapShaderIndex) {
        this.mBitmapShaderResourceIndex = mBitmapShaderIndex;
    }

    public int getShimmerResourceIndex() {
        return mShimmerResourceIndex;
    }

    public void setShimmerResourceIndex(int shimmerResourceIndex) {
        mShimmerResourceIndex = shimmerResourceIndex;
    }

    public void setShimmerImagePath(String path) {
        mShimmerImagePath = path;
    }

    public String getShimmerImagePath() {
        return mShimmerImagePath;
    }

    public void setBgImagePath(String path) {
        mBgImagePath = path;
    }

    public String getBgImagePath() {
        return mBgImagePath;
    }

    public void setBgIsGradient(boolean isGradient) {
        mBgIsGradient = isGradient;
    }

    public boolean getBgIsGradient() {
        return mBgIsGradient;
    }

    public void setTextOrientationVertical(boolean vertical) {
        mTextOrienationVertical = vertical;
    }

    public boolean isTextOrientationVertical() {
        return mTextOrienationVertical;
    }

    @Override
    public int getMinVersion() {
        // Vertical text needs version 2 and horizontal text stays at 1; StageModel.getMinVersion
        // folds this into the stage's minimum.
        if (mTextOrienationVertical) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getElementType() {
        return 2;
    }
}
