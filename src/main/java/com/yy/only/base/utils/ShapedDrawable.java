/*
 * Draws a bitmap shaped by a vector path through BitmapUtils.drawShapedBitmap, with a border, a
 * color, a fill flag, a scale and an alpha ratio. Constructors either take a Path with its bounds
 * directly or have SvgPathParser build them from an SVG path string, and every chain ends in
 * initialize. Each setter changes one drawing parameter and calls invalidateSelf so that the host
 * redraws with it.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShapedDrawable extends Drawable {

    private float  mAlphaRatio  = 1.0F;
    private int    mBorderColor;
    private float  mBorderWidth;
    private RectF  mBounds;
    private Bitmap mBitmap;
    private Path   mPath;
    private int    mColor;
    private boolean mFilled;
    private float  mScale       = 1.0F;
    private float  mInset;

    @Override
    public void draw(Canvas canvas) {
        // Recomputed on every draw from the current bounds, then shrunk by mInset on each side.
        // For example, 100x100 bounds with an inset of 5 leave a 90x90 area starting at (5,5).
        RectF bounds = new RectF(getBounds());
        bounds.inset(mInset, mInset);
        // The alpha ratio becomes a 0–255 value here; for example, 0.5 gives (int) 127.5 = 127.
        BitmapUtils.drawShapedBitmap(canvas, mBitmap, bounds, mScale, mColor, mPath,
                mBounds, mBorderWidth, mBorderColor, mFilled, (int) (255 * mAlphaRatio));
    }

    public ShapedDrawable(Bitmap bitmap, float inset, int color, boolean filled, float scale) {
        this(bitmap, inset, color, filled, scale, 1.0f);
    }

    public ShapedDrawable(Bitmap bitmap, float inset, int color, boolean filled, float scale, float alphaRatio) {
        // The two nulls can only match the Path and RectF overload, because the String overload
        // expects a float in fifth place. The result has no path, no bounds and a zero-width
        // border.
        this(bitmap, inset, color, null, null, 0.0f, 0, filled, scale, alphaRatio);
    }

    public ShapedDrawable(Bitmap bitmap, float inset, int color, String svgPath, float borderWidth, int borderColor,
            boolean filled, float scale) {
        this(bitmap, inset, color, svgPath, borderWidth, borderColor, filled, scale, 1.0f);
    }

    public ShapedDrawable(Bitmap bitmap, float inset, int color, String svgPath, float borderWidth, int borderColor,
            boolean filled, float scale, float alphaRatio) {
        RectF bounds = new RectF();
        // The empty RectF is handed to the parser with the string and then stored as the shape's
        // bounds next to the returned path.
        Path path = SvgPathParser.parsePath(svgPath, bounds);
        initialize(bitmap, inset, color, path, bounds, borderWidth, borderColor, filled, scale, alphaRatio);
    }

    public ShapedDrawable(Bitmap bitmap, float inset, int color, Path path, RectF bounds, float borderWidth,
            int borderColor,
            boolean filled, float scale) {
        this(bitmap, inset, color, path, bounds, borderWidth, borderColor, filled, scale, 1.0f);
    }

    public ShapedDrawable(Bitmap bitmap, float inset, int color, Path path, RectF bounds, float borderWidth,
            int borderColor,
            boolean filled, float scale, float alphaRatio) {
        initialize(bitmap, inset, color, path, bounds, borderWidth, borderColor, filled, scale, alphaRatio);
    }

    private void initialize(Bitmap bitmap, float inset, int color, Path path, RectF bounds, float borderWidth,
            int borderColor,
            boolean filled, float scale, float alphaRatio) {
        mBitmap = bitmap;
        mColor = color;
        mPath = path;
        mBounds = bounds;
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
        mFilled = filled;
        mScale = scale;
        mAlphaRatio = alphaRatio;
        mInset = inset;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidateSelf();
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        invalidateSelf();
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    public void setScale(float scale) {
        mScale = scale;
        invalidateSelf();
    }

    public void setAlphaRatio(float alpha) {
        mAlphaRatio = alpha;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }
}
