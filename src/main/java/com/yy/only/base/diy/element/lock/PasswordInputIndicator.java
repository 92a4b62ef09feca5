/*
 * Shows a row of four dots for a PIN of up to four digits: filled for each digit entered, outlined
 * for each empty slot. appendDigit and deleteDigit keep `count` and the `digits` list in step and
 * redraw only when they change something. getPassword turns the stored digits into a string, and
 * onDraw reads `count` on each pass.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yy.only.base.R;

import java.util.LinkedList;

public class PasswordInputIndicator extends View {

    /**
     * Paint for filled dots (digits entered); its colour and alpha are set again on every onDraw.
     */
    private Paint fillPaint;
    /**
     * Paint for empty-slot rings; its style and stroke width are also set again in onDraw.
     */
    private Paint rimPaint;
    /**
     * Loaded from dimension resources in initDimens; onDraw treats outerR as a diameter, since it
     * halves it to get the ring radius.
     */
    private int outerR, innerR;
    /**
     * Only the RGB part matters: onDraw overwrites the alpha with 0xe5, so the default 0xffffff
     * (alpha zero) still draws as white.
     */
    private int color;
    private int gridSpacing;
    /**
     * Entered digits in input order; its size always equals `count`, and that is at most 4.
     */
    private LinkedList<Integer> digits;
    private int count;

    public PasswordInputIndicator(Context context) {
        super(context);
        count = 0;
        rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        color = 0xffffff;
        digits = new LinkedList<Integer>();
        initDimens();
    }

    public PasswordInputIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        count = 0;
        rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        color = 0xffffff;
        digits = new LinkedList<Integer>();
        initDimens();
    }

    public PasswordInputIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        count = 0;
        rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        color = 0xffffff;
        digits = new LinkedList<Integer>();
        initDimens();
    }

    /**
     * Reads the sizes in pixels for the current screen density. Each constructor calls it once the
     * paints exist, because it sets the stroke width on rimPaint.
     */
    private void initDimens() {
        outerR = getResources().getDimensionPixelSize(
                R.dimen.password_lock_indicator_outer_radius);
        innerR = getResources().getDimensionPixelSize(
                R.dimen.password_lock_indicator_inner_radius);
        gridSpacing = getResources().getDimensionPixelSize(
                R.dimen.password_lock_indicator_spacing);
        rimPaint.setStrokeWidth(getResources().getDimensionPixelSize(
                R.dimen.password_lock_indicator_circle_stroke_width));
    }

    /**
     * Reloads sizes, sets the colour back to white and drops all entered digits.
     */
    public void reset() {
        initDimens();
        setColor(0xffffff);
        clear();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Returns true only when the digit was stored; a fifth digit is ignored and returns false. The
     * value is not range-checked here.
     */
    public boolean appendDigit(int d) {
        boolean invalid = false;
        if (count < 4) {
            count++;
            digits.add(d);
            invalid = true;
        }
        if (invalid) {
            invalidate();
        }
        return invalid;
    }

    /**
     * Removes the most recent digit; on an empty indicator it does nothing and returns false.
     */
    public boolean deleteDigit() {
        boolean invalid = false;
        if (count > 0) {
            digits.removeLast();
            count--;
            invalid = true;
        }
        if (invalid) {
            invalidate();
        }
        return invalid;
    }

    public int getCount() {
        return count;
    }

    /**
     * Adds 48 to each value, which maps 0–9 to the characters '0'–'9'; for example, digits 1, 0, 4
     * give "104". Returns "" when nothing has been entered.
     */
    public String getPassword() {
        StringBuilder sb = new StringBuilder();
        if (digits != null && digits.size() > 0) {
            for (Integer d : digits) {
                char c = (char) (d + 48);
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Redraws only if there was something to clear.
     */
    public void clear() {
        if (count != 0) {
            count = 0;
            digits.clear();
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas c) {
        int w = getWidth();
        int h = getHeight();
        float y = h / 2.0f;
        // Distance between dot centres: one outerR plus the spacing.
        int grid = gridSpacing + outerR;

        final int offset = 5;

        rimPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        rimPaint.setStrokeWidth(5);
        rimPaint.setColor(color);
        rimPaint.setAlpha(0xe5);
        fillPaint.setColor(color);
        fillPaint.setAlpha(0xe5);
        // Centres the four slots around w/2: with w = 400 and grid = 40, the dots sit at x = 140,
        // 180, 220 and 260.
        int x = w / 2 - grid * 3 / 2;
        for (int i = 0; i < 4; i++) {
            if (i < count) {
                // Filled dots are drawn slightly larger than the rings, using radius (outerR + 5)
                // / 2 instead of outerR / 2.
                c.drawCircle(x, y, (outerR + offset) / 2.0f, fillPaint);
            } else {
                c.drawCircle(x, y, outerR / 2.0f, rimPaint);
            }
            x += grid;
        }
    }

}
