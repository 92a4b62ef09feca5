package com.yy.only.base.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.diy.model.StickyModel;

/**
 * Adapter of StickyImageHListView: one square image per sticker model of the list's copy.
 */
class StickyAdapter extends BaseAdapter {
    final StickyImageHListView list;

    StickyAdapter(StickyImageHListView list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.stickyModels.size();
    }

    @Override
    public Object getItem(int position) {
        return list.stickyModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : list.createImageView();
        // The tag pairs the shown position (first) with the shown model id (second).
        StickyImageHListView.IndexPair pair = (StickyImageHListView.IndexPair) imageView.getTag();
        if (pair == null) {
            pair = new StickyImageHListView.IndexPair();
            // -1 marks a fresh view that shows no model yet, so the first bind always loads.
            pair.second = -1;
            imageView.setTag(pair);
        }
        // The tag holds the model last shown, so the image loads again only when the model differs.
        StickyModel model = list.stickyModels.get(position);
        if (pair.second != model.getId()) {
            // Loads by the list's stickyId and the position into this view.
            list.getManager().loadImage(list.stickyId, position, imageView);
        }
        // Updated after the load check, so the next bind compares against the model just shown.
        pair.first = position;
        pair.second = model.getId();
        return imageView;
    }
}
