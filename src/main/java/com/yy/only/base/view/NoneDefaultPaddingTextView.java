package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view without the font's extra top and bottom padding, so the text sits flush with its
 * bounds.
 */
public class NoneDefaultPaddingTextView extends TextView {

    public NoneDefaultPaddingTextView(Context context) {
        // Goes through the two-argument constructor, so views built in code also drop the font
        // padding.
        this(context, null);
    }

    public NoneDefaultPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
