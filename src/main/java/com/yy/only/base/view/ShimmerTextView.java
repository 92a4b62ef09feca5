/*
 * Text view that can sweep a strip of a supplied bitmap across its text. setShimmer stores the
 * bitmap and color, and prepareShader then builds a BitmapShader at once, or after layout through
 * ShimmerLayoutListener. onDraw draws the text normally, then draws it again with the shader
 * shifted by the elapsed time, and schedules the next frame. The loop runs while shader is
 * non-null; clearShimmer stops it and resets the color to 0xFFFFFFFF, which onSizeChanged treats
 * as no shimmer.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView {
    private int shimmerColor = 0xffffffff;
    private Bitmap shimmerBitmap = null;
    private BitmapShader shader;
    private Matrix shaderMatrix;
    private boolean reverse = false;
    private long startTime;

    public ShimmerTextView(Context context) {
        super(context);
        shaderMatrix = new Matrix();
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shaderMatrix = new Matrix();
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shaderMatrix = new Matrix();
    }

    public int getShimmerColor() {
        return shimmerColor;
    }

    public Bitmap getShimmerBitmap() {
        return shimmerBitmap;
    }

    public void setShimmer(Bitmap bitmap, int color) {
        shimmerBitmap = bitmap;
        shimmerColor = color;
        prepareShader();
    }

    public void clearShimmer() {
        shimmerColor = 0xFFFFFFFF;
        shimmerBitmap = null;
        shader = null;
        invalidate();
    }

    @Override
    public void postInvalidateOnAnimation() {
        // postInvalidateOnAnimation exists from API 16; older versions fall back to a plain
        // invalidate, which still drives the onDraw loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    void createShader() {
        // The invalidate comes first so the view redraws even when no shader can be built yet.
        invalidate();
        if (getLayout() != null) {
            final int width = getLayout().getWidth();
            final int height = getLayout().getHeight();
            // Without a layout height, a view width and a bitmap, shader stays null from
            // prepareShader and no animation starts.
            if (height > 0 && getWidth() > 0 && shimmerBitmap != null) {
                Bitmap b = Bitmap.createBitmap(getWidth(), getLayout().getHeight(), Bitmap.Config.ARGB_8888);
                // the shimmer strip is twice the text size wide
                final int shimmerWidth = (int) (getTextSize() * 2);
                final int shimmerHeight = shimmerBitmap.getHeight();
                Canvas c = new Canvas(b);
                // The strip starts at x=1, leaving column 0 transparent, and also the area to the
                // right while the strip ends before the view's width; CLAMP repeats those edges,
                // so outside the strip the shader adds nothing. With 40 px text the strip covers
                // x=1 to 81 and is stretched to the layout height.
                c.drawBitmap(shimmerBitmap, new Rect(0, 0, shimmerWidth, shimmerHeight), new Rect(1, 0, shimmerWidth + 1, b.getHeight()), new Paint(Paint.ANTI_ALIAS_FLAG));
                shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // startTime is reset on each rebuild, so a size change restarts the sweep from its
                // first position.
                startTime = System.currentTimeMillis();
                postInvalidateOnAnimation();
            }
        }
    }

    private void prepareShader() {
        shader = null;
        if (getLayout() == null) {
            // no layout yet: build the shader once layout has happened
            getViewTreeObserver().addOnGlobalLayoutListener(new ShimmerLayoutListener(this));
        } else {
            createShader();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shimmerColor != 0xFFFFFFFF) {
            prepareShader();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shader != null) {
            long currentTime = System.currentTimeMillis();

            final float width = (float) getWidth() * 1.6f;
            // The offset moves at textSize*0.005 px per ms, cycles every 1.6 view widths and is
            // then shifted left by 0.3 widths. With width 500 and 40 px text it moves 0.2 px per
            // ms and runs from -150 to 650 every 4 seconds; reverse covers the same range
            // backwards.
            float translate = (currentTime - startTime) * getTextSize() * 0.005f % width;
            if (reverse) {
                translate = -translate + width;
            }
            translate -= getWidth() * 0.3f;
            shaderMatrix.setTranslate(translate, 0);
            shader.setLocalMatrix(shaderMatrix);
            Shader oldShader = getPaint().getShader();
            getPaint().setShader(shader);
            super.onDraw(canvas);
            // The paint's own shader is restored so that the plain first pass of the next frame
            // stays unshaded.
            getPaint().setShader(oldShader);

            postInvalidateOnAnimation();
        }
    }

}
