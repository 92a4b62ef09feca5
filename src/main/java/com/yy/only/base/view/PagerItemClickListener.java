/*
 * Turns a tap in one grid page of a StickyImageViewPager into a bitmap for the pager's callback.
 * The first global positions map to extraItems resource ids, decoded from resources, and the rest
 * map to models, decoded from the file path the data manager returns.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class PagerItemClickListener implements AdapterView.OnItemClickListener {
    final StickyImageViewPager.GridPagerAdapter holder;
    final int pageIndex;

    PagerItemClickListener(StickyImageViewPager.GridPagerAdapter holder, int index) {
        this.holder = holder;
        this.pageIndex = index;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // Ten items per page, so tapping cell 3 on page 2 gives global position 23.
        position = position + pageIndex * 10;
        if (holder.pager.extraItems != null) {
            if (position < holder.pager.extraItems.length) {
                Bitmap bitmap = BitmapFactory.decodeResource(holder.pager.getResources(), holder.pager.extraItems[position]);
                holder.pager.callback.onBitmapSelected(bitmap);
                return;
            } else {
                // Extra items come first; with 4 of them, global position 23 becomes model index
                // 19.
                position -= holder.pager.extraItems.length;
            }
        }

        // Positions past the last model are ignored.
        if (position >= holder.pager.models.size()) {
            return;
        }

        String path = holder.pager.getDataManager().getImagePath(holder.pager.typeId, position);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        // An empty path, or a file that fails to decode, leaves bitmap null, and nothing is
        // reported.
        if (bitmap != null && holder.pager.callback != null) {
            holder.pager.callback.onBitmapSelected(bitmap);
        }
    }
}
