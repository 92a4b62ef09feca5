/*
 * A linear layout that pairs a PasswordInputIndicator with a TextPasswordLockView, found by id
 * once inflation ends. Its width is forced to the lock view's width, and the centre point it
 * reports through DimensionProvider comes from the two children's sizes.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.view.DimensionProvider;

public class TextPasswordLockLayout extends LinearLayout implements DimensionProvider {

    private PasswordInputIndicator passwordIndicator;
    private TextPasswordLockView lockView;
    private int centerX, centerY;

    public TextPasswordLockLayout(Context context) {
        super(context);
    }

    public TextPasswordLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPasswordLockLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout must contain both ids; otherwise the fields stay null and onMeasure throws.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        passwordIndicator = (PasswordInputIndicator) findViewById(R.id.password_input_indicator);
        lockView = (TextPasswordLockView) findViewById(R.id.password_lock_view);
    }

    public PasswordInputIndicator getPasswordIndicator() {
        return passwordIndicator;
    }

    public TextPasswordLockView getLockView() {
        return lockView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures the children first, so their sizes are valid here. For a lock view
        // of 600x800 and an indicator 100 high, centerX = 300 and centerY = 450.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = lockView.getMeasuredWidth();
        setMeasuredDimension(w, getMeasuredHeight());
        centerY = (lockView.getMeasuredHeight() + passwordIndicator.getMeasuredHeight()) / 2;
        centerX = w / 2;
    }

    /**
     * Returns the horizontal centre, not the full width.
     */
    @Override
    public int getDimensionWidth() {
        return centerX;
    }

    /**
     * Returns half the combined child height, not the measured height.
     */
    @Override
    public int getDimensionHeight() {
        return centerY;
    }

}
