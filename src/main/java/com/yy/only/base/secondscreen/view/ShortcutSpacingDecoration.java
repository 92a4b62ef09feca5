package com.yy.only.base.secondscreen.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.only.base.utils.ScreenUtils;

/**
 * Leaves a gap between neighbouring shortcut icons.
 */
class ShortcutSpacingDecoration extends RecyclerView.ItemDecoration {
    final ToolPanel panel;

    ShortcutSpacingDecoration(ToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only items after the first get a 12 dp left gap, so the row has no leading space. A view
        // without a position (-1) gets none.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = ScreenUtils.dpToPx(12.0F);
        }
    }
}
