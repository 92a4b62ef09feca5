/*
 * A frame layout that centres each child added with addView(View) at its natural size, inside 5 px
 * padding. It measures its children as if the offered width were 80 px smaller and exact; for
 * example, an offer of 720 becomes exactly 640.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlideLockView extends FrameLayout {

    private boolean locked = false;

    public SlideLockView(Context context) {
        super(context);
        setPadding(5, 5, 5, 5);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void addView(View child) {
        final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(child, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - 80,
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
