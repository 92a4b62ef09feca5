package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tag label on a rounded background of its own colour.
 */
public class ColoredTextView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public ColoredTextView(Context context) {
        this(context, null);
    }

    public ColoredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corners of 6 dp.
        background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /** The colour as "#RRGGBB" or "#AARRGGBB". */
    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        background.setColor(Color.parseColor(color));
        invalidate();
    }
}
