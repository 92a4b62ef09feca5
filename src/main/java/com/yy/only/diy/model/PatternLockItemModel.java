package com.yy.only.diy.model;

/**
 * One cell of a pattern lock: its image, mask shape, colour and state.
 */
public class PatternLockItemModel extends Model {
    /**
     * The fixed serial version keeps stored cells readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String mResPath;
    private String mMaskPathString;
    private boolean mMono;
    private int mColorShader;
    private int mImageFlag;
    private int mState;

    public String getResPath() {
        return mResPath;
    }

    public void setResPath(String resPath) {
        mResPath = resPath;
    }

    public String getMaskPathString() {
        return mMaskPathString;
    }

    public void setMaskPathString(String maskPathString) {
        mMaskPathString = maskPathString;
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

    public int getImageFlag() {
        return mImageFlag;
    }

    public void setImageFlag(int imageFlag) {
        mImageFlag = imageFlag;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
