package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two lines of text in layers: the large lower text, and the small upper text set over it at a
 * height given as 0 (top) to 1 (bottom). Where the upper text crosses the lower letters it is cut
 * out of them with a small gap, so it reads as hollowed into them.
 */
public class HollowTextView extends View {

    private final Paint upperPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lowerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String upperText = "";
    private String lowerText = "";
    private int upperColor = Color.WHITE;
    private int lowerColor = Color.WHITE;
    private float upperAlpha = 1f;
    private float lowerAlpha = 1f;
    private float position = 0.5f;

    public HollowTextView(Context context) {
        this(context, null);
    }

    public HollowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_OUT erases what is already drawn wherever this paint covers, which cuts the upper
        // text's shape out of the lower letters.
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The stroke widens the cut beyond the letter outlines; that margin is the gap around the
        // upper text.
        cutPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Software layer, so the erase acts on this view's own layer and not on whatever lies
        // under the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setUpperText(String text) {
        upperText = text != null ? text : "";
        requestLayout();
        invalidate();
    }

    public void setLowerText(String text) {
        lowerText = text != null ? text : "";
        requestLayout();
        invalidate();
    }

    public void setUpperColor(int color) {
        upperColor = color;
        invalidate();
    }

    public void setLowerColor(int color) {
        lowerColor = color;
        invalidate();
    }

    public void setUpperAlpha(float alpha) {
        upperAlpha = alpha;
        invalidate();
    }

    public void setLowerAlpha(float alpha) {
        lowerAlpha = alpha;
        invalidate();
    }

    public void setUpperTextSize(float px) {
        upperPaint.setTextSize(px);
        // The cut paint must match the upper paint's size and typeface, or the hole would not line
        // up with the upper text.
        cutPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setLowerTextSize(float px) {
        lowerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setUpperTypeface(Typeface typeface) {
        upperPaint.setTypeface(typeface);
        // Kept in step with upperPaint for the same reason as the size.
        cutPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setLowerTypeface(Typeface typeface) {
        lowerPaint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    /** 0 puts the upper text at the top of the lower text, 1 at its bottom. */
    public void setPosition(float position) {
        // Clamped to 0..1, so the upper line stays within the content height.
        this.position = Math.max(0f, Math.min(1f, position));
        invalidate();
    }

    private static float lineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized to the wider text and the taller line, since both share the same box.
        float width = Math.max(upperPaint.measureText(upperText), lowerPaint.measureText(lowerText));
        float height = Math.max(lineHeight(upperPaint), lineHeight(lowerPaint));
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float lowerX = getPaddingLeft() + (contentWidth - lowerPaint.measureText(lowerText)) / 2;
        // Centres the lower line vertically; subtracting the negative ascent turns the line's top
        // into its baseline.
        float lowerY = getPaddingTop() + (contentHeight - lineHeight(lowerPaint)) / 2 - lowerPaint.getFontMetrics().ascent;
        float upperX = getPaddingLeft() + (contentWidth - upperPaint.measureText(upperText)) / 2;
        float upperTop = getPaddingTop() + (contentHeight - lineHeight(upperPaint)) * position;
        float upperY = upperTop - upperPaint.getFontMetrics().ascent;

        lowerPaint.setColor(lowerColor);
        // The alpha scales the colour's own alpha; e.g. colour alpha 200 at 0.5 gives 100.
        lowerPaint.setAlpha((int) (Color.alpha(lowerColor) * lowerAlpha));
        // Order matters: the lower text, then the cut, then the upper text, so the cut removes
        // only lower letters and the upper text lands in the hole.
        canvas.drawText(lowerText, lowerX, lowerY, lowerPaint);
        // An eighth of the upper size, at least 2 px; e.g. 48 px text gives a 6 px stroke, about 3
        // px of gap on each side.
        cutPaint.setStrokeWidth(Math.max(2f, upperPaint.getTextSize() / 8));
        canvas.drawText(upperText, upperX, upperY, cutPaint);
        upperPaint.setColor(upperColor);
        upperPaint.setAlpha((int) (Color.alpha(upperColor) * upperAlpha));
        canvas.drawText(upperText, upperX, upperY, upperPaint);
    }
}
