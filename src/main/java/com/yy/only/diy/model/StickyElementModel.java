/*
 * Describes an image element with type code 16: its image path, opacity, width and height kept as
 * LengthModel objects, and its colour, border, mask and flag settings.
 */
package com.yy.only.diy.model;

public class StickyElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    private String mImagePath = "";

    private int mOpacity = 255;
    /**
     * Width defaults to a LengthModel built from 0 and 720, and height to one built from 1 and
     * 1280. The setters below rebuild them the same way, using the phone's width or height.
     */
    private LengthModel mWidth = new LengthModel(0, 720);
    private LengthModel mHeight = new LengthModel(1, 1280);

    private boolean mMono = false;

    private int mColorShader = 0;

    private float mBorderWidth;

    private int mBorderColor;

    private int mMultiColor;

    private String mMaskPathString;

    private int mImageFlag;

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String path) {
        mImagePath = path;
    }

    public int getOpacity() {
        return mOpacity;
    }

    public void setOpacity(int mOpacity) {
        this.mOpacity = mOpacity;
    }

    /**
     * Replaces mWidth with a new LengthModel for phoneWidth and sets value as its pixel length.
     * getStickyWidth later scales the stored percent by whatever width it is given.
     */
    public void setStickyWidth(float value, int phoneWidth) {
        mWidth = new LengthModel(0, phoneWidth);
        mWidth.setPx(value);
    }

    /**
     * Truncates percent times phoneWidth: a percent of 0.5 on a 1080-pixel width gives 540. Height
     * works the same way with phoneHeight.
     */
    public int getStickyWidth(int phoneWidth) {
        return (int) (mWidth.getPercent() * phoneWidth);
    }

    public void setStickyHeight(float value, int phoneHeight) {
        mHeight = new LengthModel(1, phoneHeight);
        mHeight.setPx(value);
    }

    public int getStickyHeight(int phoneHeight) {
        return (int) (mHeight.getPercent() * phoneHeight);
    }

    public boolean isMono() {
        return mMono;
    }

    public void setMono(boolean mono) {
        mMono = mono;
    }

    public int getColorShader() {
        return mColorShader;
    }

    public void setColorShader(int colorShader) {
        mColorShader = colorShader;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(float boardWidth) {
        mBorderWidth = boardWidth;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public int getMultiColor() {
        return mMultiColor;
    }

    public void setMultiColor(int multiColorIndex) {
        mMultiColor = multiColorIndex;
    }

    public String getMaskPathString() {
        return mMaskPathString;
    }

    public void setMaskPathString(String mMaskPathString) {
        this.mMaskPathString = mMaskPathString;
    }

    public int getImageFlag() {
        return mImageFlag;
    }

    public void setImageFlag(int mImageFlag) {
        this.mImageFlag = mImageFlag;
    }

    @Override
    public int getMinVersion() {
        // Only bit 0 of the image flag matters: flag 3 or 1 needs version 2, while flag 2 or 0
        // stays at 1. StageModel.getMinVersion takes the maximum across all elements.
        if ((getImageFlag() & 1) != 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getElementType() {
        return 16;
    }
}
