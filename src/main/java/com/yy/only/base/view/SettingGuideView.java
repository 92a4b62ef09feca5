package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

/**
 * A guide card for a settings page: a title, the numbered steps to take (a done step is ticked)
 * and a button that closes the guide.
 */
public class SettingGuideView {

    public interface GuideDismissListener {
        void onDismissed();
    }

    private final Context context;
    private final LinearLayout root;
    private final TextView titleView;
    private final LinearLayout steps;

    /**
     * listener may be null; the button then does nothing.
     */
    public SettingGuideView(Context context, final GuideDismissListener listener) {
        // Must be set before the first call to text(), which builds its views from this field.
        this.context = context;
        int padding = ScreenUtils.dpToPx(16);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        titleView = text(18, Color.rgb(0x33, 0x33, 0x33));
        root.addView(titleView);
        steps = new LinearLayout(context);
        steps.setOrientation(LinearLayout.VERTICAL);
        // Half the padding above the steps and the full padding below, before the button.
        steps.setPadding(0, padding / 2, 0, padding);
        root.addView(steps);
        TextView button = text(16, Color.WHITE);
        button.setText(R.string.guide_got_it);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.rgb(0x3D, 0x8A, 0xF7));
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        // The button spans the full card width.
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(int sizeSp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(color);
        return text;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Adds the next step, numbered in the order added; a done step is ticked. */
    public void addStep(boolean done, String description) {
        TextView step = text(14, done ? Color.rgb(0x2E, 0xB8, 0x5C) : Color.rgb(0x66, 0x66, 0x66));
        // The number comes from the current child count, so the third step added reads "3. "
        // followed by its description, with a tick appended when done.
        step.setText((steps.getChildCount() + 1) + ". " + description + (done ? " \u2713" : ""));
        step.setPadding(0, ScreenUtils.dpToPx(4), 0, ScreenUtils.dpToPx(4));
        steps.addView(step);
    }

    /**
     * The caller places this root in its own layout; the guide has no window of its own.
     */
    public LinearLayout getView() {
        return root;
    }
}
