/*
 * Wraps an image password lock view and its input indicator, both found by id after inflation, and
 * reports the centre of that pair through DimensionProvider. The layout's width is forced to the
 * lock view's measured width. The vertical centre comes from the lock view's height plus the
 * indicator's height, not from the layout's own height.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.view.DimensionProvider;

public class ImagePasswordLockLayout extends LinearLayout implements DimensionProvider {
    private int centerX;
    private int centerY;
    private PasswordInputIndicator passwordIndicator;
    private ImagePasswordLockView lockView;

    public ImagePasswordLockLayout(Context context) {
        super(context);
    }

    public ImagePasswordLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePasswordLockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must hold children with these ids, because onMeasure reads both views.
        passwordIndicator = (PasswordInputIndicator)findViewById(R.id.password_input_indicator);
        lockView = (ImagePasswordLockView)findViewById(R.id.password_lock_view);
    }

    public PasswordInputIndicator getPasswordIndicator() {
        return passwordIndicator;
    }

    public ImagePasswordLockView getLockView() {
        return lockView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = lockView.getMeasuredWidth();
        // Runs after the normal LinearLayout pass has measured the children. It narrows the width
        // to the lock view's width and keeps the height LinearLayout chose.
        setMeasuredDimension(w, getMeasuredHeight());
        int h = lockView.getMeasuredHeight();
        h += passwordIndicator.getMeasuredHeight();
        // Example: a 900-by-600 lock view above a 60-pixel indicator gives centerX 450 and centerY
        // 330.
        centerY = h / 2;
        centerX = w / 2;
    }

    @Override
    public int getDimensionWidth() {
        // Returns half the width, not the full width; getDimensionHeight likewise returns half of
        // the summed height.
        return centerX;
    }

    @Override
    public int getDimensionHeight() {
        return centerY;
    }
}
