package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A scrolling strip of equal-width tabs with an indicator bar under the current tab; changing the
 * tab slides the bar over and scrolls the tab into view.
 */
public class YFragmentTabHost extends HorizontalScrollView {

    final ArrayList<View> tabViews = new ArrayList<View>();
    final View indicator;
    int tabWidth;
    private final LinearLayout tabStrip;
    private int currentTab = -1;

    public YFragmentTabHost(Context context) {
        this(context, null);
    }

    public YFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        tabStrip = new LinearLayout(context);
        content.addView(tabStrip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        indicator = new View(context);
        indicator.setBackgroundColor(Color.rgb(0x3D, 0x8A, 0xF7));
        content.addView(indicator, new FrameLayout.LayoutParams(0,
                Math.round(3 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
        addView(content);
        // Tab width is a quarter of the screen width, fixed at construction. For example, a 1080
        // px screen gives 270 px tabs.
        tabWidth = getResources().getDisplayMetrics().widthPixels / 4;
    }

    /** Four tabs fill the width; more scroll. */
    public void addTab(View tabView, View.OnClickListener listener) {
        tabView.setOnClickListener(listener);
        tabStrip.addView(tabView, new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        tabViews.add(tabView);
        // The first tab added becomes current and gets the indicator.
        if (currentTab < 0) {
            setCurrentTab(0);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int index) {
        // Out-of-range indexes and the current tab are ignored, so no needless animation starts.
        if (index < 0 || index >= tabViews.size() || index == currentTab) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        params.width = tabWidth;
        // The bar slides from its present left margin to index*tabWidth. For example, tab 2 with
        // 270 px tabs ends at 540.
        ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, index * tabWidth);
        animator.setDuration(200);
        animator.addUpdateListener(new TabHostAnimationListener(this, params));
        animator.start();
        currentTab = index;
        // Posted rather than run now, so the scroll runs after this call has returned.
        post(new TabScrollRunnable(this, index));
    }
}
