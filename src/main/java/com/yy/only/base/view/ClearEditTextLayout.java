package com.yy.only.base.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line text field with a clear button after it; text changes and the Done key go to the
 * listener.
 */
public class ClearEditTextLayout extends LinearLayout {

    public interface Listener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        /**
         * Called when the keyboard's Done action is pressed.
         */
        void onDone();
    }

    /** A listener that ignores every call; subclasses override what they need. */
    public static class SimpleTextWatcher implements Listener {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onDone() {
        }
    }

    /**
     * Package-visible so the watcher and click listeners in this package can reach the field and
     * the listener.
     */
    final EditText editText;
    Listener listener;

    public ClearEditTextLayout(Context context) {
        this(context, null);
    }

    public ClearEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Makes the keyboard show Done, the action that reaches onDone.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.addTextChangedListener(new ClearEditTextWatcher(this));
        editText.setOnEditorActionListener(new ClearEditorActionListener(this));
        // Width 0 with weight 1: the field takes all the width the clear button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clearButton = new TextView(context);
        // The multiplication sign "×" serves as the clear button's face.
        clearButton.setText("\u00d7");
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        clearButton.setGravity(Gravity.CENTER);
        clearButton.setOnClickListener(new ClearButtonClickListener(this));
        // Full row height, so the button can be tapped anywhere beside the field.
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        // Goes through the EditText, so text watchers fire just as for typed text.
        editText.setText(text);
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }
}
