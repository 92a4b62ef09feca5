package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yy.only.base.utils.ScreenUtils;

/**
 * A spinner: a faint ring with a bright arc that turns while spinning. Each drawn frame asks for
 * the next turn step, so stopping the spin stops the redraws.
 */
public class LoadingView extends View {

    /**
     * About 33 redraws a second while spinning.
     */
    private static final long FRAME_DELAY = 30;

    float rotation;
    private boolean spinning;
    private final Runnable rotator = new LoadingViewRotator(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startSpin() {
        spinning = true;
        invalidate();
    }

    public void stopSpin() {
        spinning = false;
        // Does not redraw, so the arc stays where it was last drawn.
        removeCallbacks(rotator);
    }

    /** A wrapped spinner is 48dp square, not the whole space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact spec win and caps 48dp at an at-most limit.
        int size = ScreenUtils.dpToPx(48);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // With no room to draw, nothing is posted, so the spin pauses until the next redraw.
        if (size <= 0) {
            return;
        }
        // The stroke is a tenth of the side, at least 2 px: a 144 px side gives 14.4.
        float stroke = Math.max(2, size / 10);
        paint.setStrokeWidth(stroke);
        // Inset by half the stroke because a stroke is centred on its path; without the inset its
        // outer half is clipped.
        float left = getPaddingLeft() + (w - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (h - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setColor(Color.argb(60, 255, 255, 255));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // A quarter arc from rotation - 90 degrees; at rotation 0 it runs from twelve to three
        // o'clock.
        canvas.drawArc(oval, rotation - 90, 90, false, paint);
        if (spinning) {
            // Removed before posting, so several draws in one frame queue one step, not several
            // that speed up the spin.
            removeCallbacks(rotator);
            postDelayed(rotator, FRAME_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing stays posted for a view that is no longer in a window.
        removeCallbacks(rotator);
        super.onDetachedFromWindow();
    }
}
