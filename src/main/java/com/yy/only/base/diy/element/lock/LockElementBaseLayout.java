/*
 * Holds lock content in a container view, with a tip text; both are found by id after inflation.
 * The layout's width is forced to the container's measured width, and through DimensionProvider it
 * reports a centre point. That point is half the width and half of container height plus tip
 * height, plus a 19dp gap while the tip is visible. Content added through addContent goes into the
 * container, not into this layout.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.DimensionProvider;

public class LockElementBaseLayout extends LinearLayout implements DimensionProvider {
    private int centerX;
    private int centerY;
    private ViewGroup container;
    private TextView tipText;

    public LockElementBaseLayout(Context context) {
        super(context);
    }

    public LockElementBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockElementBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onMeasure reads both views without null checks, so the inflated layout must contain
        // these ids.
        container = (ViewGroup)findViewById(R.id.lock_view_container);
        tipText = (TextView)findViewById(R.id.password_trip);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = container.getMeasuredWidth();
        // Keeps the height LinearLayout measured and narrows the width to the container's width.
        setMeasuredDimension(w, getMeasuredHeight());
        // Example: a 500-pixel container and a 40-pixel visible tip give 540 plus 19dp, and
        // centerY is half of that. With the tip not visible only the gap drops; the tip's measured
        // height is still added.
        int h = container.getMeasuredHeight()
                + tipText.getMeasuredHeight()
                + (tipText.getVisibility() == View.VISIBLE ? ScreenUtils.dpToPx(19) : 0);

        centerY = h / 2;
        centerX = w / 2;
    }

    @Override
    public int getDimensionWidth() {
        return centerX;
    }

    @Override
    public int getDimensionHeight() {
        return centerY;
    }

    protected View getContainer() {
        return container;
    }

    /**
     * Must run after onFinishInflate, the only place container is assigned.
     */
    public void addContent(View view) {
        container.addView(view);
    }

    public void setTipText(int textId) {
        // Calls made before inflation, or when the layout has no tip view, are ignored.
        if (tipText != null)
            tipText.setText(textId);
    }

    public void setTipVisibility(int visibility) {
        if (tipText != null)
            tipText.setVisibility(visibility);
    }

}
