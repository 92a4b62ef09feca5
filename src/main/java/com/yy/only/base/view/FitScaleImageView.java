package com.yy.only.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose size keeps an aspect ratio when fitting is enabled: the side that its parent
 * leaves open follows the side that is given. The ratio is the one set, or with auto scale the
 * drawable's own; with padding awareness it applies to the area inside the padding.
 */
public class FitScaleImageView extends ImageView {

    private boolean fitEnabled;
    private boolean autoScale;
    private boolean paddingAware;
    private float ratioWidth = 1;
    private float ratioHeight = 1;

    public FitScaleImageView(Context context) {
        super(context);
    }

    public FitScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFitEnabled(boolean enabled) {
        fitEnabled = enabled;
        requestLayout();
    }

    /** Width to height, e.g. (9, 16) for a portrait screen. */
    public void setAspectRatio(float width, float height) {
        if (width > 0 && height > 0) {
            ratioWidth = width;
            ratioHeight = height;
            requestLayout();
        }
    }

    /** When on, the ratio is taken from the drawable's intrinsic size where it has one. */
    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
        requestLayout();
    }

    public void setPaddingAware(boolean paddingAware) {
        this.paddingAware = paddingAware;
        requestLayout();
    }

    /**
     * Auto scale uses the drawable's ratio only when both intrinsic sides are positive; otherwise
     * the set ratio applies.
     */
    private float ratio() {
        Drawable drawable = getDrawable();
        if (autoScale && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            return (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        return ratioWidth / ratioHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fitEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without padding awareness the ratio covers the whole view, padding included.
        int padH = paddingAware ? getPaddingLeft() + getPaddingRight() : 0;
        int padV = paddingAware ? getPaddingTop() + getPaddingBottom() : 0;
        float ratio = ratio();
        // A side counts as given when exact, or when it is bounded while the other side is
        // unspecified.
        boolean widthGiven = widthMode == MeasureSpec.EXACTLY
                || (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.UNSPECIFIED);
        boolean heightGiven = heightMode == MeasureSpec.EXACTLY
                || (heightMode == MeasureSpec.AT_MOST && widthMode == MeasureSpec.UNSPECIFIED);
        if (widthGiven && !heightGiven) {
            // E.g. width 1080, padding 40 on each axis, ratio 9/16: height = round(1040 / 0.5625)
            // + 40 = 1889.
            height = Math.round((width - padH) / ratio) + padV;
            // When the derived height exceeds its bound, the height is capped and the width
            // derived back from it, so the ratio still holds.
            if (heightMode == MeasureSpec.AT_MOST && height > MeasureSpec.getSize(heightMeasureSpec)) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = Math.round((height - padV) * ratio) + padH;
            }
        } else if (heightGiven && !widthGiven) {
            width = Math.round((height - padV) * ratio) + padH;
            if (widthMode == MeasureSpec.AT_MOST && width > MeasureSpec.getSize(widthMeasureSpec)) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = Math.round((width - padH) / ratio) + padV;
            }
        } else if (!widthGiven) {
            // Both sides open: fit the ratio inside the space that bounds it, if any.
            if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                // Take the full height if the matching width fits; otherwise take the full width
                // and derive the height.
                int fitWidth = Math.round((height - padV) * ratio) + padH;
                if (fitWidth <= width) {
                    width = fitWidth;
                } else {
                    height = Math.round((width - padH) / ratio) + padV;
                }
            } else {
                // Only two unspecified sides reach here; with no size to start from, the image
                // measures as usual.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        // When both sides are given, the spec sizes are used unchanged.
        setMeasuredDimension(width, height);
    }
}
