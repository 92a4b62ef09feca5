/*
 * Holds the settings of a background element: a type code, an image path, a resource index, a
 * tiling flag and a color. Each has a plain getter and setter, and the class reports the fixed
 * element type code 8 to the base class.
 */
package com.yy.only.diy.model;

public class BackgroundElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    /**
     * All fields start at zero, false or the empty string, so a new instance has an empty image
     * path rather than null.
     */
    private int mBackgroundType = 0;
    private String mImagePath = "";
    private int mResourceIndex = 0;
    private boolean mTiledMode = false;
    private int mBackgroundColor = 0;

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public int getBackgroundType() {
        return mBackgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.mBackgroundType = backgroundType;
    }

    public int getResourceIndex() {
        return mResourceIndex;
    }

    public void setResourceIndex(int resourceIndex) {
        this.mResourceIndex = resourceIndex;
    }

    public boolean getTileMode() {
        return mTiledMode;
    }

    public void setTileMode(boolean tileMode) {
        this.mTiledMode = tileMode;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public int getElementType() {
        return 8;
    }
}
