/*
 * Shows a bitmap under a darkened overlay with an undimmed cut-out shaped by a crop path, and lets
 * the user pan, pinch-zoom and rotate the bitmap. It can then render the part under the cut-out
 * into a new bitmap. Drawing goes from bitmap-local pixels centered on the bitmap, through
 * userMatrix (the user's pan, zoom and rotation), then baseScale, to a frame centered on the view.
 * The cut-out is centered on maskRect and sized by cropScale. When a drag ends, fitInsideMask
 * animates the bitmap back if the cut-out reaches past it, and createResultBitmap maps the cut-out
 * back through the same matrices.
 */
package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ShapeImageCropView extends View {

    private Paint bitmapPaint;
    private Paint fillPaint;
    private Paint maskPaint;

    private Bitmap maskBitmap;

    public ShapeImageCropView(Context context) {
        super(context);
        initPaints();
    }

    public ShapeImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ShapeImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With MULTIPLY, white mask pixels leave the image unchanged, and the grey ones scale each
        // color channel to 76/255, about 30 percent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // createBitmap would throw on a zero size, so the mask is only rebuilt once the view has a
        // real size.
        if (w != 0 && h != 0) {
            maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            drawMask();
        }
    }

    /**
     * Paints the whole mask grey, then paints the crop path in white after moving its bounds'
     * center onto maskRect's center and scaling it by cropScale about that point. It reads
     * pathBounds as the caller left it, expecting cropPath's own bounds, and leaves the
     * transformed bounds there.
     */
    private void drawMask() {
        Canvas canvas = new Canvas();
        canvas.setBitmap(maskBitmap);

        if (cropPath != null) {
            // draw darken areas
            fillPaint.setColor(Color.rgb(76, 76, 76));
            canvas.drawPaint(fillPaint);

            // draw the visible crop area
            tempMatrix.setTranslate(maskRect.centerX() - pathBounds.centerX(), maskRect.centerY() - pathBounds.centerY());
            tempMatrix.postScale(cropScale, cropScale, maskRect.centerX(), maskRect.centerY());
            cropPath.transform(tempMatrix, transformedPath);
            transformedPath.computeBounds(pathBounds, true);

            fillPaint.setColor(Color.WHITE);
            canvas.drawPath(transformedPath, fillPaint);
        }

        canvas.setBitmap(null);
    }

    /**
     * The bitmap being cropped; bitmap-local coordinates have their origin at its center.
     */
    Bitmap sourceBitmap;
    Path cropPath;

    private Path transformedPath = new Path();
    private RectF pathBounds = new RectF();
    private Rect maskRect = new Rect();

    /**
     * downPoint is where a one-finger drag began, midPoint is the pinch center in view pixels, and
     * pinchBaseDistance is the finger gap when the pinch began.
     */
    PointF downPoint = new PointF();
    PointF midPoint = new PointF();
    float pinchBaseDistance = 1;

    /**
     * savedMatrix snapshots userMatrix when a gesture step starts, so each move rebuilds from it
     * rather than adding up small steps.
     */
    final Matrix userMatrix = new Matrix();
    final Matrix savedMatrix = new Matrix();
    final Matrix tempMatrix = new Matrix();
    final Matrix inverseMatrix = new Matrix();

    final static int TOUCH_NONE = 0;
    final static int TOUCH_ONE = 1;
    final static int TOUCH_TWO = 2;
    int touchMode = TOUCH_NONE;

    float baseScale = 1;

    private float cropScale = 1;
    /**
     * Total user rotation in degrees, kept below 360; startRotation is its value when the current
     * gesture step began.
     */
    private float rotation = 0;
    private float startRotation = 0;
    /**
     * fitInsideMask stores the zoom and shift it wants in maxScale and animOffsetX/Y; onDraw
     * applies animScale and animTranslateX/Y while the reset animation runs.
     */
    float maxScale;
    float animScale;
    float animTranslateX;
    float animTranslateY;
    float animOffsetX;
    float animOffsetY;
    ValueAnimator resetAnimator;
    float firstPointerX;
    float firstPointerY;
    float secondPointerX;
    float secondPointerY;

    /**
     * Keeps the user's pan, zoom and rotation when the new bitmap is the same size as the old one.
     * Otherwise it resets userMatrix and, for a non-null bitmap, picks baseScale so the bitmap
     * covers the whole view, which needs the view already laid out.
     */
    private void setSourceBitmap(Bitmap bitmap) {
        boolean keepMatrix = sourceBitmap != null && bitmap != null && sourceBitmap.getWidth() == bitmap.getWidth() && sourceBitmap.getHeight() == bitmap.getHeight();

        sourceBitmap = bitmap;

        if (!keepMatrix) {
            if (sourceBitmap != null) {
                float bw = sourceBitmap.getWidth();
                float bh = sourceBitmap.getHeight();

                float vw = getWidth();
                float vh = getHeight();
                // Cross products avoid division. A 2000x1000 bitmap in a 1000x1000 view gives
                // 2,000,000 > 1,000,000, so baseScale = 1000/1000 = 1 and the bitmap overflows
                // sideways. A 500x1000 bitmap takes the other branch, with baseScale = 2.
                if (bw * vh > vw * bh) {      // bitmap is too wide
                    baseScale = vh / bh;
                } else {
                    baseScale = vw / bw;
                }
            }

            userMatrix.reset();
        }
    }

    private void updateCropScale() {
        if (cropPath != null) {
            // pathBounds must hold the path's own bounds here, because drawMask at the end reads
            // it.
            cropPath.computeBounds(pathBounds, true);
            float pw = pathBounds.width();
            float ph = pathBounds.height();
            float mw = maskRect.width();
            float mh = maskRect.height();

            // A path larger than the mask shrinks to its limiting side: 800x400 in 600x600 gives
            // 480000, not below 240000, so cropScale = 600/800 = 0.75. A path under 60% of the
            // width and 70% of the height grows: 200x200 gives min(1.8, 2.1) = 1.8. Sizes in
            // between keep 1.
            cropScale = 1;
            if (pw > mw || ph > mh) {    //crop path is larger than mask, so zoom out
                if (pw * mh < mw * ph) {    //fit height
                    cropScale = mh / ph;
                } else {    //fit width
                    cropScale = mw / pw;
                }
            } else if (pw < mw * 0.6f && ph < mh * 0.7f) {    //crop path is too small, so zoom in
                cropScale = Math.min(mw * 0.6f / pw, mh * 0.7f / ph);
            }

            // draw again with new computed mask
            drawMask();
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        setSourceBitmap(bitmap);
        invalidate();
    }

    /**
     * cropScale must be current before fitInsideMask uses it to place the cut-out; both read
     * maskRect, so set that first.
     */
    public void setCropPath(Path path) {
        this.cropPath = path;

        // compute crop scale
        updateCropScale();

        // make sure bitmap fits to mask
        fitInsideMask();

        invalidate();
    }
    
    /**
     * Needs a source bitmap. It maps the bitmap's height to the given height, e.g. 1200 for a
     * 2400-pixel bitmap gives 0.5, before the path is applied, so fitInsideMask sees the new
     * scale.
     */
    public void setCropPathWithSize(Path path, int width, int height) {
        sourceBitmap.getWidth();
        float bestBaseScale = 1.0f * height / sourceBitmap.getHeight();
        baseScale = bestBaseScale;

        this.setCropPath(path);
    }

    /**
     * Copies the rect and ignores null; the mask and cropScale only reflect it after the next
     * setCropPath.
     */
    public void setMaskRect(Rect rect) {
        if (rect != null) {
            maskRect.set(rect);
        }
    }

    private boolean isAnimating() {
        return resetAnimator != null && resetAnimator.isRunning();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN during the reset animation also keeps the rest of that
        // gesture from reaching this view.
        if (isAnimating()) {
            return false;
        }

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downPoint.set(event.getX(), event.getY());
            touchMode = TOUCH_ONE;

            savedMatrix.set(userMatrix);
            startRotation = rotation;

            break;
        case MotionEvent.ACTION_UP:
        // Lifting any finger ends pan or pinch, and the remaining finger does not pan until a new
        // touch-down. Only lifting the last finger pulls the image back inside the cut-out.
        case MotionEvent.ACTION_POINTER_UP:
            touchMode = TOUCH_NONE;
            if (MotionEvent.ACTION_UP == event.getActionMasked()) {
                fitInsideMask();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchMode == TOUCH_ONE) {
                userMatrix.set(savedMatrix);

                // Maps the screen drag into bitmap-local units, so the image follows the finger at
                // any zoom or angle. With baseScale 2 and no user transform, a 100px drag becomes
                // 50 units, which is drawn as 100px again.
                tempMatrix.setScale(baseScale, baseScale);
                tempMatrix.preConcat(userMatrix);
                tempMatrix.invert(inverseMatrix);

                float[] points = { event.getX() - downPoint.x, event.getY() - downPoint.y };
                inverseMatrix.mapVectors(points);
                userMatrix.preTranslate(points[0], points[1]);

            } else if (touchMode == TOUCH_TWO) {
                float distance = pointerDistance(event);
                if (distance > 10f) {
                    userMatrix.set(savedMatrix);

                    // The pinch center is taken relative to the view center, the drawing origin,
                    // then mapped into bitmap-local units to serve as the pivot.
                    float midX = midPoint.x - getWidth() * 0.5f;
                    float midY = midPoint.y - getHeight() * 0.5f;

                    float[] points = { midX, midY };

                    tempMatrix.setScale(baseScale, baseScale);
                    tempMatrix.preConcat(userMatrix);
                    tempMatrix.invert(inverseMatrix);
                    inverseMatrix.mapPoints(points);

                    // Relative to the snapshot: fingers going from 200px to 300px apart zoom by
                    // 1.5.
                    float scale = distance / pinchBaseDistance;
                    userMatrix.preScale(scale, scale, points[0], points[1]);

                    float dx1 = firstPointerX - secondPointerX;
                    float dy1 = firstPointerY - secondPointerY;
                    float dx2 = event.getX(0) - event.getX(1);
                    float dy2 = event.getY(0) - event.getY(1);
                    // Current and starting finger vectors pass through the same inverse, so the
                    // angle is measured in bitmap-local space.
                    float[] rotateVec = new float[] { dx2, dy2, dx1, dy1 };
                    inverseMatrix.mapVectors(rotateVec);
                    float rotation = angleBetween(rotateVec[0], rotateVec[1], rotateVec[2], rotateVec[3]);
                    rotation += startRotation;

                    if (rotation > 360) {
                        rotation %= 360;
                    }

                    // Totals within 2 degrees of a multiple of 90 snap to it, e.g. 89.3 becomes
                    // 90.
                    if (rotation < 2 && rotation > -2) {
                        rotation = 0;
                    }
                    if (rotation < 92 && rotation > 88) {
                        rotation = 90;
                    }
                    if (rotation < 182 && rotation > 178) {
                        rotation = 180;
                    }
                    if (rotation < 272 && rotation > 268) {
                        rotation = 270;
                    }
                    if (rotation < 362 && rotation > 358) {
                        rotation = 360;
                    }

                    // userMatrix was reset to the snapshot, so only the change since startRotation
                    // is applied.
                    float r = rotation - startRotation;
                    this.rotation = startRotation + r;
                    this.rotation %= 360;
                    userMatrix.preRotate(r, points[0], points[1]);
                }
            }
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            firstPointerX = event.getX(0);
            secondPointerX = event.getX(1);
            firstPointerY = event.getY(0);
            secondPointerY = event.getY(1);
            pinchBaseDistance = pointerDistance(event);
            if (pinchBaseDistance > 10f) {
                computeMidPoint(midPoint, event);
                touchMode = TOUCH_TWO;
            }

            savedMatrix.set(userMatrix);
            startRotation = rotation;
            break;

        default:
            break;
        }

        invalidate();

        return true;
    }

    /**
     * Result lies in [0, 360). asin of the normalized cross term gives -90..90, a negative cosine
     * folds that to 180 minus it, and negatives get 360 added. Example: (0,1) against (1,0) gives
     * 90, and (-1,0) against (1,0) gives 180.
     */
    private float angleBetween(float v1x, float v1y, float v2x, float v2y) {
        float dot = (float) (v1x * v2x + v1y * v2y);
        float det = (float) (v1y * v2x - v1x * v2y);
        double sqrtv1 = Math.sqrt((v1x * v1x + v1y * v1y) * (v2x * v2x + v2y * v2y));

        float angle = (float) Math.toDegrees((float) Math.asin((float) (det / sqrtv1)));
        if ((float) (dot / sqrtv1) < 0) {
            angle = 180 - angle;
        }
        return (angle < 0) == true ? angle + 360 : angle;
    }

    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void computeMidPoint(PointF midPoint, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        midPoint.set(x / 2, y / 2);
    }

    /**
     * The animation's scale and shift come after userMatrix. The mask is drawn after restore, in
     * plain view pixels, and multiplies over the image.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap != null) {

            canvas.save();

            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.scale(baseScale, baseScale);
            canvas.concat(userMatrix);

            if (isAnimating()) {
                canvas.scale(animScale, animScale);
                canvas.translate(animTranslateX, animTranslateY);
            }

            Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            Rect dst = new Rect(-sourceBitmap.getWidth() / 2, -sourceBitmap.getHeight() / 2, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);

            canvas.drawBitmap(sourceBitmap, src, dst, bitmapPaint);

            canvas.restore();
        }

        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        }
    }

    /**
     * Without discarding alpha, the source object itself is returned; otherwise its pixels are
     * drawn into a new RGB_565 bitmap, which has no alpha channel.
     */
    private Bitmap createBitmapCopy(boolean discardAlpha) {
        Bitmap result;
        if (!discardAlpha) {
            result = sourceBitmap;

        } else {
            // draw bitmap into a copy without alpha channel
            result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), discardAlpha ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);

            Paint paint = discardAlpha ? new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG) : new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            Canvas canvas = new Canvas();
            canvas.setBitmap(result);
            canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        }

        return result;
    }

    /**
     * Rebuilds the cut-out exactly as drawMask places it and maps it into bitmap-local units,
     * where the bitmap spans minus to plus half its size. If the cut-out reaches outside, it
     * starts a 200 ms animation whose listeners get the needed zoom and shift.
     */
    private void fitInsideMask() {
        if (sourceBitmap != null && cropPath != null && maskRect != null) {

            cropPath.computeBounds(pathBounds, true);
            tempMatrix.setTranslate(maskRect.centerX() - pathBounds.centerX(), maskRect.centerY() - pathBounds.centerY());
            tempMatrix.postScale(cropScale, cropScale, maskRect.centerX(), maskRect.centerY());
            cropPath.transform(tempMatrix, transformedPath);

            float bmLeft = -0.5f * sourceBitmap.getWidth();
            float bmTop = -0.5f * sourceBitmap.getHeight();
            float bmRight = 0.5f * sourceBitmap.getWidth();
            float bmBottom = 0.5f * sourceBitmap.getHeight();

            RectF baseRect = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            baseRect.offset(-0.5f * sourceBitmap.getWidth(), -0.5f * sourceBitmap.getHeight());

            // transform path from screen coordinate to source bitmap local coordinate
            tempMatrix.setTranslate(getWidth() / 2, getHeight() / 2);
            tempMatrix.preScale(baseScale, baseScale);
            tempMatrix.preConcat(userMatrix);
            tempMatrix.invert(inverseMatrix);

            transformedPath.transform(inverseMatrix);

            // compute scale to prevent zooming out
            transformedPath.computeBounds(pathBounds, true);
            Rect cropBounds = new Rect();
            pathBounds.roundOut(cropBounds);
            float scaleWidth = 1.0f * cropBounds.width() / sourceBitmap.getWidth();
            float scaleHeight = 1.0f * cropBounds.height() / sourceBitmap.getHeight();
            // Never below 1, so zooming out is never asked for. A cut-out 1200 units wide on a
            // 1000-pixel bitmap gives 1.2, and its bounds are divided by that about the bitmap
            // center before the shift is judged.
            float scale = Math.max(1.0f, Math.max(scaleWidth, scaleHeight));
            if (scale > 1.0f) {
                pathBounds.set(pathBounds.left / scale, pathBounds.top / scale, pathBounds.right / scale, pathBounds.bottom / scale);
            }

            // compute translation to move rectangle inside bitmap
            float dx = 0;
            float dy = 0;
            // Overshoot past one edge per axis: with the bitmap spanning -500..500 and the cut-out
            // starting at -550, dx = -50.
            if (pathBounds.left < bmLeft) {
                dx = pathBounds.left - bmLeft;
            } else if (pathBounds.right > bmRight) {
                dx = pathBounds.right - bmRight;
            }

            if (pathBounds.top < bmTop) {
                dy = pathBounds.top - bmTop;
            } else if (pathBounds.bottom > bmBottom) {
                dy = pathBounds.bottom - bmBottom;
            }

            if (scale > 1.0f || dx != 0 || dy != 0) {
                // scale, translate size of animation
                maxScale = scale;

                animOffsetX = dx;
                animOffsetY = dy;

                resetAnimator = ValueAnimator.ofFloat(0, 1);
                resetAnimator.setDuration(200L);
                resetAnimator.addUpdateListener(new CropScaleUpdateListener(this));
                resetAnimator.addListener(new CropAnimationEndListener(this));
                resetAnimator.start();
            }
        }
    }

    /**
     * Gives the length each axis has after the matrix, rotation included. A 90-degree turn with
     * zoom 2 (scale 0, skew 2) still yields 2.
     */
    private void extractMatrixScale(Matrix matrix, float[] result) {
        final float[] values = new float[9];
        matrix.getValues(values);

        result[0] = (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
        result[1] = (float) Math.sqrt(values[Matrix.MSCALE_Y] * values[Matrix.MSCALE_Y] + values[Matrix.MSKEW_X] * values[Matrix.MSKEW_X]);
    }

    public Bitmap createResultBitmap(boolean discardAlpha) {
        // Also drops alpha when the source has none, and needs sourceBitmap to be set when a
        // crop path is present.
        boolean discardBitmapAlpha = discardAlpha || (sourceBitmap != null && !sourceBitmap.hasAlpha());
        if (cropPath == null) {
            return sourceBitmap != null ? createBitmapCopy(discardBitmapAlpha) : null;
        }

        // end() fires the animator's end listeners before the matrices are read.
        if (isAnimating()) {
            resetAnimator.end();
        }
        
        RectF clipBound = new RectF();
        cropPath.computeBounds(clipBound, true);
        
        userMatrix.invert(inverseMatrix);

        // scale x, y
        float[] userMatrixScale = new float[] { 1, 1 };
        extractMatrixScale(userMatrix, userMatrixScale);
        float scaleX = userMatrixScale[0];
        float scaleY = userMatrixScale[1];

        cropPath.computeBounds(pathBounds, true);
        // Cut-out size in bitmap pixels: a 400-wide path with cropScale 1.5 is 600 screen pixels,
        // and with baseScale 0.5 and user zoom 2 that is 600 bitmap pixels.
        float cropWidth = pathBounds.width() * cropScale / baseScale / scaleX;
        float cropHeight = pathBounds.height() * cropScale / baseScale / scaleY;

        // Offset of the mask center from the view center, in the same units, so the crop rect is
        // centered there.
        float left = (maskRect.centerX() - getWidth() * 0.5f) / baseScale / scaleX;
        float top = (maskRect.centerY() - getHeight() * 0.5f) / baseScale / scaleY;

        int userMatrixCenterOffsetX = sourceBitmap.getWidth() / 2;
        int userMatrixCenterOffsetY = sourceBitmap.getHeight() / 2;

        RectF maskRectFOrigin = new RectF(0, 0, cropWidth, cropHeight);
        maskRectFOrigin.offset(left - cropWidth * 0.5f, top - cropHeight * 0.5f);

        Rect resultBitmapSize = new Rect();
        maskRectFOrigin.round(resultBitmapSize);
        float resultZoomAdjust = 1;

        scaleX = 1 / scaleX;
        scaleY = 1 / scaleY;

        final int tryCount = 5;
        RectF viewMaskRect = new RectF(0, 0, resultBitmapSize.width(), resultBitmapSize.height());
        // The output rect grown by 2 pixels per side is the area the mapped bitmap has to contain.
        viewMaskRect.inset(-2f, -2f);

        RectF userMatBoundary = new RectF(0, 0, 0, 0);
        float viewOffsetX = -maskRectFOrigin.left;
        float viewOffsetY = -maskRectFOrigin.top;
        int tried = 0;
        // Each pass builds the bitmap-local-to-output matrix and maps the bitmap's bounds. It
        // stops once they contain the target; otherwise it raises resultZoomAdjust for each
        // uncovered edge, for at most five passes.
        do {
            tempMatrix.reset();
            tempMatrix.setTranslate(viewOffsetX, viewOffsetY);
            tempMatrix.preScale(scaleX, scaleY);
            tempMatrix.preConcat(userMatrix);
            tempMatrix.preScale(resultZoomAdjust, resultZoomAdjust);
            userMatBoundary.set(-userMatrixCenterOffsetX, -userMatrixCenterOffsetY, userMatrixCenterOffsetX, userMatrixCenterOffsetY);
            tempMatrix.mapRect(userMatBoundary);
            if (userMatBoundary.contains(viewMaskRect)) {
                break;
            }
            
            // The ratio is the distance from the mapped center to the needed edge over the
            // distance to the current edge: center 300, edge 0, needed -2 gives 302/300. The
            // largest ratio found is kept.
            if (viewMaskRect.left < userMatBoundary.left) {
                float viewXLeft = userMatBoundary.centerX() - viewMaskRect.left;
                float matrixWidth = userMatBoundary.centerX() - userMatBoundary.left;
                resultZoomAdjust = Math.max(resultZoomAdjust, viewXLeft / matrixWidth);
            }
            if (viewMaskRect.top < userMatBoundary.top) {
                float viewYTop = userMatBoundary.centerY() - viewMaskRect.top;
                float matrixHeight = userMatBoundary.centerY() - userMatBoundary.top;
                resultZoomAdjust = Math.max(resultZoomAdjust, viewYTop / matrixHeight);
            }
            if (viewMaskRect.right > userMatBoundary.right) {
                float viewXRight = userMatBoundary.centerX() - viewMaskRect.right;
                float matrixWidth = userMatBoundary.centerX() - userMatBoundary.right;
                resultZoomAdjust = Math.max(resultZoomAdjust, viewXRight / matrixWidth);
            }
            if (viewMaskRect.bottom > userMatBoundary.bottom) {
                float viewYBottom = userMatBoundary.centerY() - viewMaskRect.bottom;
                float matrixHeight = userMatBoundary.centerY() - userMatBoundary.bottom;
                resultZoomAdjust = Math.max(resultZoomAdjust, viewYBottom / matrixHeight);
            }
        } while (++tried < tryCount);

        Log.i("ShapeImageCropView", "tryCount=" + tried);

        Bitmap result;
        // Drawn with tempMatrix as built in the last pass, with the bitmap centered on its local
        // origin as in onDraw.
        result = Bitmap.createBitmap(resultBitmapSize.width(), resultBitmapSize.height(), discardBitmapAlpha ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        if (result != null) {
            Canvas canvas = new Canvas();
            canvas.setBitmap(result);

            canvas.save();

            canvas.concat(tempMatrix);
            Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            Rect dst = new Rect(-userMatrixCenterOffsetX, -userMatrixCenterOffsetY, userMatrixCenterOffsetX, userMatrixCenterOffsetY);
            canvas.drawBitmap(sourceBitmap, src, dst, bitmapPaint);

            canvas.restore();
            
            Log.v("ShapeImageCropView",     "origin: " + sourceBitmap.getWidth() + ", " + sourceBitmap.getHeight() + 
                                            "   mask: " + resultBitmapSize.width() + ", " + resultBitmapSize.height()+ 
                                            "   result: " + result.getWidth() + ", " + result.getHeight());
        }

        return result;
    }

}
