/*
 * Turns a tap in one grid page of a StickyImageViewPagerV2 into a decoded sticker bitmap, sent to
 * the pager's callback with the sticker type's recolor flag.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class StickyItemClickListener2 implements AdapterView.OnItemClickListener {
    final StickyImageViewPagerV2.GridPagerAdapter holder;
    final int pageIndex;

    StickyItemClickListener2(StickyImageViewPagerV2.GridPagerAdapter holder, int index) {
        this.holder = holder;
        this.pageIndex = index;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // Page-local cells become global indexes at ten per page, so cell 3 on page 1 is 13, which
        // must be below models.size().
        position = position + pageIndex * 10;
        if (position >= holder.pager.models.size()) {
            return;
        }

        String path = holder.pager.getDataManager().getImagePath(holder.pager.type.getType(), position);
        Bitmap bitmap = null;
        // An empty path or a file that fails to decode leaves bitmap null, and nothing is
        // reported.
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null && holder.pager.callback != null) {
            holder.pager.callback.onBitmapSelected(bitmap, holder.pager.type.isCanChangeColor());
        }
    }
}
