package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An edit text that tells its listener when back closes the keyboard, so the page can show what
 * it hid while typing.
 */
public class EditTextEx extends EditText {

    public interface OnShowOptionsListener {
        void showOptions();
    }

    private OnShowOptionsListener listener;

    public EditTextEx(Context context) {
        super(context);
    }

    public EditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShowOptionsListener(OnShowOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back reaches this before the keyboard handles it; only the key-up counts, so one press
        // calls the listener once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.showOptions();
        }
        // The event is not consumed here, so back still closes the keyboard as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
