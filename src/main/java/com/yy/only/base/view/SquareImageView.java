/*
 * Image view whose measuring is given the width spec in both directions, so its height gets the
 * same constraint as its width.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 
 * 正方形图片
 * 
 */
public class SquareImageView extends ImageView {

    private int useWidth = 0;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // useWidth starts at 0 and nothing here changes it, so the width spec is used; a nonzero
        // value would pass the height spec twice instead.
        if (useWidth == 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

}
