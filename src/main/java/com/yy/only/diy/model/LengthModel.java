/*
 * Keeps a length both in pixels and as a fraction of a reference total fixed at construction,
 * recomputing one from the other on each set.
 */
package com.yy.only.diy.model;

public class LengthModel extends Model {
    private static final long serialVersionUID = 1L;

    public static final int REFERENCE_TYPE_WIDTH = 0;
    public static final int REFERENCE_TYPE_HEIGHT = 1;

    public static final int PREFER_UNIT_PX = 0;
    public static final int PREFER_UNIT_PERCENT = 2;

    private int mPreferUnit;
    private float mPercent;
    private float mPx;
    private float mTotalPx;
    private int mReferenceType;

    public LengthModel(int referenceType, float totalPx) {
        mReferenceType = referenceType;
        mTotalPx = totalPx;
        mPreferUnit = PREFER_UNIT_PX;
    }

    public void setPercent(float percent) {
        mPercent = percent;
        // For example, with a total of 1080, setPercent(0.5) stores 540 px.
        mPx = mTotalPx * percent;
    }

    public void setPx(float px) {
        mPx = px;
        // With a total of 1080, setPx(270) stores 0.25; a total of 0 makes the result infinite or
        // NaN.
        mPercent = (float) (mPx * 1.0 / mTotalPx);
    }

    public float getPercent() {
        return mPercent;
    }

    public float getPx() {
        return mPx;
    }

    public void setPreferUnit(int unit) {
        mPreferUnit = unit;
    }

    public float getPreferUnit() {
        return mPreferUnit;
    }

    /**
     * Unit codes other than px and percent return 0.
     */
    public float getPreferUnitValue() {
        switch (mPreferUnit) {
            case PREFER_UNIT_PX:
                return mPx;
            case PREFER_UNIT_PERCENT:
                return mPercent;
            default:
                return 0;
        }
    }

    public int getReferenceType() {
        return mReferenceType;
    }

    public float getTotalPx() {
        // Derived from the stored pair instead of returning mTotalPx: 540 / 0.5 gives 1080, and a
        // zero percent returns 0.
        if (mPercent != 0) {
            return mPx / mPercent;
        } else {
            return 0;
        }
    }
}
