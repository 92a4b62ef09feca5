/*
 * Adds 2.5 dp of space above and below every notification row, so two neighbouring rows end up 5
 * dp apart.
 */
package com.yy.only.base.diy;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.only.base.utils.ScreenUtils;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    final NotificationArea p;

    ItemSpacingDecoration(NotificationArea parent) {
        super();
        this.p = parent;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This set call replaces whatever the superclass wrote into outRect; the left and right
        // offsets stay 0.
        outRect.set(0, ScreenUtils.dpToPx(2.5f), 0, ScreenUtils.dpToPx(2.5f));
    }
}
