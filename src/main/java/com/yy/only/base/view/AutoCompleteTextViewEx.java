package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The city input: suggestions show from the first letter typed.
 */
public class AutoCompleteTextViewEx extends AutoCompleteTextView {

    public AutoCompleteTextViewEx(Context context) {
        super(context);
    }

    public AutoCompleteTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the default threshold: one character is enough to show suggestions, and an empty
     * field shows none.
     */
    @Override
    public boolean enoughToFilter() {
        return getText().length() > 0;
    }
}
