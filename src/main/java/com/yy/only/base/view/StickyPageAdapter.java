/*
 * Grid adapter for one ten-item page of a StickyImageViewPagerV2. It maps page-local positions to
 * global model indexes and fills reused ImageViews, asking the data manager to load an image only
 * when the view's tag shows a different model id.
 */
package com.yy.only.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.diy.model.StickyModel;

class StickyPageAdapter extends BaseAdapter {
    final StickyImageViewPagerV2.GridPagerAdapter holder;
    final int pageIndex;

    StickyPageAdapter(StickyImageViewPagerV2.GridPagerAdapter holder, int pageIndex) {
        this.holder = holder;
        this.pageIndex = pageIndex;
    }

    @Override
    public int getCount() {
        // A page that reaches past the end holds size % 10 items. For example, 23 models give 10,
        // 10 and 3 for pages 0 to 2; with 20 models, page 1 still gets 10.
        return (pageIndex + 1) * 10 > holder.pager.models.size() ? holder.pager.models.size() % 10 : 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        position = position + pageIndex * 10;

        ImageView imageView = null;

        // Only ImageView instances are reused; anything else leads to a new item view.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        }

        if (imageView == null) {
            imageView = holder.pager.createItemView();
        }

        // Cells past the last model are cleared instead of loaded.
        if (position >= holder.pager.models.size()) {
            imageView.setImageBitmap(null);
            return imageView;
        }

        StickyModel model = holder.pager.models.get(position);
        int id = model.getId();

        // The IntPair tag records which model the view last showed; a load starts only when there
        // is no tag or the id differs, so rebinding the same model does not load again.
        StickyImageViewPagerV2.IntPair pair = (StickyImageViewPagerV2.IntPair) imageView.getTag();
        if (pair == null || pair.id != id) {
            holder.pager.getDataManager().loadImage(holder.pager.type, position, imageView);
        }

        if (pair == null) {
            pair = new StickyImageViewPagerV2.IntPair();
            imageView.setTag(pair);
        }
        // Updated after the check, so the next bind compares against this model.
        pair.index = position;
        pair.id = id;
        return imageView;
    }
}
