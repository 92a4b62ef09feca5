package com.yy.only.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.diy.model.StickyModel;

/**
 * Grid adapter for one ten-cell page of StickyImageViewPager: the extra resource items come
 * first, then the models; cells for models not loaded yet stay empty.
 */
class PagerPageAdapter extends BaseAdapter {
    final StickyImageViewPager.GridPagerAdapter holder;
    final int pageIndex;

    PagerPageAdapter(StickyImageViewPager.GridPagerAdapter holder, int pageIndex) {
        this.holder = holder;
        this.pageIndex = pageIndex;
    }

    private int extraCount() {
        return holder.pager.extraItems != null ? holder.pager.extraItems.length : 0;
    }

    @Override
    public int getCount() {
        StickyImageViewPager pager = holder.pager;
        // Counts every item, loaded or not, so pages for models still to come already have cells.
        // With 25 items and pages of 10, page 2 gets 5 cells and page 3 none.
        int count = Math.max(pager.models.size(), pager.getDataManager().getTotalCount(pager.typeId)) + extraCount();
        int left = count - pageIndex * StickyImageViewPager.MAX_COUNT_PER_PAGE;
        return Math.max(0, Math.min(StickyImageViewPager.MAX_COUNT_PER_PAGE, left));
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
        StickyImageViewPager pager = holder.pager;
        // From the position on this page to the position in the whole list.
        position = position + pageIndex * StickyImageViewPager.MAX_COUNT_PER_PAGE;
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : pager.createItemView();
        // Recycled cells carry an IntPair tag, or none if the view was just made.
        StickyImageViewPager.IntPair pair = (StickyImageViewPager.IntPair) imageView.getTag();
        if (pair == null) {
            pair = new StickyImageViewPager.IntPair();
            imageView.setTag(pair);
        }
        int extras = extraCount();
        if (position < extras) {
            imageView.setImageResource(pager.extraItems[position]);
            pair.first = position;
            // -1 marks no model shown, so a model bound to this cell later always loads its image.
            pair.second = -1;
            return imageView;
        }
        position -= extras;
        if (position >= pager.models.size()) {
            // An empty cell is cleared and marked -1, so its image loads once the model arrives.
            imageView.setImageBitmap(null);
            pair.second = -1;
            return imageView;
        }
        // The tag holds the model last shown, so the image loads again only when the model differs.
        StickyModel model = pager.models.get(position);
        if (pair.second != model.getId()) {
            // Passes the model index, counted after the extra items.
            pager.getDataManager().loadImage(pager.typeId, position, imageView);
        }
        pair.first = position;
        pair.second = model.getId();
        return imageView;
    }
}
