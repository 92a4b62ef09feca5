package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yy.only.base.utils.ScreenUtils;

/**
 * A round floating button over other apps that shows a count (the tasks left to set up); a tap
 * goes to the click listener.
 */
public class PopupButtonView {

    private final TextView button;
    private final OverlayWindow window;

    public PopupButtonView(Context context) {
        button = new TextView(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.rgb(0x3D, 0x8A, 0xF7));
        button.setBackground(background);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setGravity(Gravity.CENTER);
        // The same 52dp for width and height keeps the oval background a circle.
        int size = ScreenUtils.dpToPx(52);
        // Placed at the middle of the right screen edge.
        window = new OverlayWindow(context, button, size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL, true);
    }

    /**
     * Shows the number as given, with no clamping, so a negative count shows with its minus sign.
     */
    public void setCount(int count) {
        button.setText(String.valueOf(count));
    }

    public void setClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void show() {
        window.show();
    }

    public void hide() {
        window.hide();
    }
}
