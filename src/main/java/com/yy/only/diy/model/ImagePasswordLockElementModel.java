/*
 * Models an image password lock as a fixed array of twelve items, each with its own visibility,
 * image path, mono flag, shader color and image flag. It also keeps settings shared by all items:
 * size ratio, opacity, border width and color, multi-color and a single mask path. The indexed
 * accessors reach into mItems, so an index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
 * The minimum version depends on the items' image flags.
 */
package com.yy.only.diy.model;

public class ImagePasswordLockElementModel extends LockElementModel {
    private static final long serialVersionUID = 1L;
    private static final int ITEM_COUNT = 12;

    /**
     * Per-item state, read and written by the outer class's indexed accessors; a new item is
     * visible and has an empty image path.
     */
    static class Item extends Model {
        private static final long serialVersionUID = 1L;
        boolean visible = true;
        String imagePath = "";
        String mMaskPathString;
        boolean mono = false;
        int colorShader = 0;
        int mImageFlag;
    }

    private float mImageSizeRatio = 0.8f;
    private Item[] mItems = new Item[ITEM_COUNT];
    private float mOpacity = 1f;
    private float mBorderWidth;
    private int mBorderColor;
    private String mSvgPathString;
    private int mMultiColor;

    /**
     * Fills every slot at construction so the indexed accessors never meet a null item.
     */
    public ImagePasswordLockElementModel() {
        for (int i = 0; i < ITEM_COUNT; i++) {
            mItems[i] = new Item();
        }
    }

    public void setImageSizeRatio(float ratio) {
        mImageSizeRatio = ratio;
    }

    public float getImageSizeRatio() {
        return mImageSizeRatio;
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public void setItemVisibility(int index, boolean visibility) {
        mItems[index].visible = visibility;
    }

    public boolean getItemVisibility(int index) {
        return mItems[index].visible;
    }

    public String getImagePath(int index) {
        return mItems[index].imagePath;
    }

    public void setImagePath(int index, String imagePath) {
        mItems[index].imagePath = imagePath;
    }

    public boolean isMono(int index) {
        return mItems[index].mono;
    }

    public void setMono(int index, boolean mono) {
        mItems[index].mono = mono;
    }

    public int getColorShader(int index) {
        return mItems[index].colorShader;
    }

    public void setColorShader(int index, int colorShader) {
        mItems[index].colorShader = colorShader;
    }

    /**
     * The index is neither used nor checked, so any int, even one out of range, returns the shared
     * path.
     */
    public String getMaskPathString(int index) {
        // All items share one mask path
        return mSvgPathString;
    }

    public void setMaskPathString(String maskBuilderString) {
        mSvgPathString = maskBuilderString;
    }

    public int getImageFlag(int index) {
        return mItems[index].mImageFlag;
    }

    public void setImageFlag(int index, int imageFlag) {
        mItems[index].mImageFlag = imageFlag;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(float strokeWidth) {
        mBorderWidth = strokeWidth;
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

    public void setMultiColor(int multiColor) {
        mMultiColor = multiColor;
    }

    @Override
    public int getMinVersion() {
        // Returns 2 as soon as any item has bit 0 of its image flag set; when every flag is 0, as
        // in a fresh model, it returns 1.
        for (Item item : mItems) {
            if ((item.mImageFlag & 1) != 0) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public int getElementType() {
        return 37;
    }
}
