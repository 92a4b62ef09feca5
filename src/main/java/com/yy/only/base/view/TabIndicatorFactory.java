/*
 * Inflates a tab indicator that shows a title, with a fixed 36 dp height and a layout weight of 1.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

public class TabIndicatorFactory {

    /**
     * Resolves a string resource id to text, then builds the indicator through the String
     * overload.
     */
    public static View createIndicator(Context context, int id) {
        return createIndicator(context, context.getString(id));
    }

    public static View createIndicator(Context context, String title) {
        View v = View.inflate(context, R.layout.menu_view_tab_indicator_layout, null);
        TextView tab = (TextView) v.findViewById(R.id.title);
        tab.setText(title);
        // Moves the title to the end of its parent's child list, so it is drawn above its sibling
        // views.
        tab.bringToFront();
        // Wrap_content width with weight 1 makes indicators in a horizontal LinearLayout share the
        // spare width evenly.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(36.0F), 1.0F);
        v.setLayoutParams(p);
        return v;
    }

}
