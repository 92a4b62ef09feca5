package com.yy.only.diy.model;

/**
 * Blurred background with a mask, element type 259.
 */
public class BlurBgWithMaskElementModel extends ElementModel {
    private static final long serialVersionUID = 1L;

    private boolean mHasDefaultAlpha;

    @Override
    public int getElementType() {
        // 259 lies outside 4 and 32 to 63, so ElementTypes.isLock is false for this type.
        return 259;
    }

    public boolean getHasDefaultAlpha() {
        return mHasDefaultAlpha;
    }

    public void setHasDefaultAlpha(boolean hasDefaultAlpha) {
        mHasDefaultAlpha = hasDefaultAlpha;
    }
}
