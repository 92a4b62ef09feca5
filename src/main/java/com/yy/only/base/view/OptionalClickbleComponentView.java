package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row with a title and an optional summary, ending in a check box (CHECKBOX) or an
 * arrow (SHARP). A tap on the row toggles the check box and tells the listener: the new checked
 * state for a check box, null for an arrow.
 */
public class OptionalClickbleComponentView extends LinearLayout {

    public enum Type {
        CHECKBOX, SHARP
    }

    public interface OnOptionClickListener {
        void onOptionClick(Object value);
    }

    private final CheckBox checkBox;
    private OnOptionClickListener listener;

    public OptionalClickbleComponentView(Context context, Type type, String title, String summary) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels: at density 2 that is 32 px. It gives 16 px top and bottom, and a minimum
        // height of 96 px, which is 48dp.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setMinimumHeight(padding * 3);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        texts.addView(titleView);
        if (!TextUtils.isEmpty(summary)) {
            TextView summaryView = new TextView(context);
            summaryView.setText(summary);
            summaryView.setTextColor(Color.GRAY);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(summaryView);
        }
        // Width 0 with weight 1: the texts take the width the trailing check box or arrow leaves
        // free.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (type == Type.CHECKBOX) {
            checkBox = new CheckBox(context);
            // Not clickable or focusable, so a tap on the box reaches the row. The row's click
            // handler is then the one place the state flips and the listener hears of it.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            addView(checkBox);
        } else {
            checkBox = null;
            TextView arrow = new TextView(context);
            arrow.setText(">");
            arrow.setTextColor(Color.GRAY);
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            addView(arrow);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null for an arrow row. A check box row reports a Boolean.
                Object value = null;
                if (checkBox != null) {
                    // Toggles first, so the listener gets the new state.
                    checkBox.setChecked(!checkBox.isChecked());
                    value = checkBox.isChecked();
                }
                if (listener != null) {
                    listener.onOptionClick(value);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        // Does not tell the listener, and does nothing on an arrow row.
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public boolean isChecked() {
        // An arrow row always reads false.
        return checkBox != null && checkBox.isChecked();
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }
}
