package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Crops a photo for the background: a frame of the crop size sits in the middle, the photo under
 * it is dragged and pinched, and always covers the frame. The result is the photo's part inside
 * the frame, at the photo's own resolution.
 */
public class BackgroundImageCropView extends View {

    private Bitmap bitmap;
    private final RectF cropRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public BackgroundImageCropView(Context context) {
        this(context, null);
    }

    public BackgroundImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Darkens everything outside the frame.
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Zooms about the point between the fingers. keepCovered then undoes any zoom-out
                // or shift that would bare part of the frame.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepCovered();
                invalidate();
                return true;
            }
        });
    }

    /** A new photo starts centred on the frame, just covering it. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitToCrop();
    }

    public void setCropSize(int width, int height) {
        // Centres the frame in the view. This uses the current size, so before layout (width and
        // height 0) the frame lands up and left of the view.
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        cropRect.set(left, top, left + width, top + height);
        fitToCrop();
    }

    private void fitToCrop() {
        matrix.reset();
        if (bitmap != null && !cropRect.isEmpty()) {
            // The larger ratio makes both sides cover the frame. A 1000x500 photo in a 300x300
            // frame gets max(0.3, 0.6) = 0.6, so it is 600x300 and spills 150 px on each side.
            float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                    cropRect.centerY() - bitmap.getHeight() * scale / 2);
        }
        invalidate();
    }

    /** Scales up and shifts the photo so that it covers the whole frame. */
    private void keepCovered() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float scale = Math.max(cropRect.width() / shown.width(), cropRect.height() / shown.height());
        // Only scales up; a photo already covering the frame keeps its zoom.
        if (scale > 1) {
            matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        // After the scale-up the photo is at least frame-sized on each axis, so at most one edge
        // per axis can sit inside the frame. That edge is moved back onto the frame.
        float dx = shown.left > cropRect.left ? cropRect.left - shown.left
                : shown.right < cropRect.right ? cropRect.right - shown.right : 0;
        float dy = shown.top > cropRect.top ? cropRect.top - shown.top
                : shown.bottom < cropRect.bottom ? cropRect.bottom - shown.bottom : 0;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so a pinch does not also pan
                // the photo.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCovered();
                    invalidate();
                }
                // Updated on every move, even during a pinch, so the next drag starts without a
                // jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the other one becomes the reference point: if pointer 0
                // lifts, pointer 1 is used, else pointer 0.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
        }
        // Claims the whole gesture so moves and pinches keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        if (!cropRect.isEmpty()) {
            // Four strips around the frame, so the mask never covers the part being cropped.
            canvas.drawRect(0, 0, getWidth(), cropRect.top, maskPaint);
            canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), maskPaint);
            canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
            canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, maskPaint);
            canvas.drawRect(cropRect, framePaint);
        }
    }

    /**
     * The photo's part inside the frame; without alpha (discardAlpha) it is made as RGB_565. Null
     * before a photo and a crop size are set.
     */
    public Bitmap getCroppedBitmap(boolean discardAlpha) {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        // Maps the frame back into photo pixels, so the result keeps the photo's own resolution.
        // At a shown scale of 0.6, a 300x300 frame yields a 500x500 bitmap.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(cropRect);
        inverse.mapRect(source);
        // At least 1 pixel, since Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(1, Math.round(source.width()));
        int height = Math.max(1, Math.round(source.height()));
        Bitmap result = Bitmap.createBitmap(width, height,
                discardAlpha ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Puts the frame's top-left, in photo pixels, at 0,0. Whatever lies outside the result's
        // size is clipped.
        canvas.translate(-source.left, -source.top);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        return result;
    }
}
