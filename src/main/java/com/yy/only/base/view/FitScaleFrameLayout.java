package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose size keeps an aspect ratio: with fit mode 1 the height follows the width, with fit
 * mode 2 the width follows the height; mode 0 measures as a plain frame.
 */
public class FitScaleFrameLayout extends FrameLayout {

    public static final int FIT_NONE = 0;
    public static final int FIT_WIDTH = 1;
    public static final int FIT_HEIGHT = 2;

    private int fitMode = FIT_NONE;
    private float ratioWidth = 1;
    private float ratioHeight = 1;

    public FitScaleFrameLayout(Context context) {
        super(context);
    }

    public FitScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitScaleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFitMode(int mode) {
        fitMode = mode;
        requestLayout();
    }

    /** Width to height, e.g. (9, 16) for a portrait tile. */
    public void setAspectRatio(float width, float height) {
        // Zero or negative sides are ignored and the last ratio is kept, so onMeasure never
        // divides by zero.
        if (width > 0 && height > 0) {
            ratioWidth = width;
            ratioHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width gives no size to derive the height from, so that case measures as a
        // plain frame.
        if (fitMode == FIT_WIDTH && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // E.g. width 900 at ratio (9, 16) gives height round(900 * 16 / 9) = 1600.
            int height = Math.round(width * ratioHeight / ratioWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (fitMode == FIT_HEIGHT && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // E.g. height 1600 at ratio (9, 16) gives width 900.
            int width = Math.round(height * ratioWidth / ratioHeight);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
