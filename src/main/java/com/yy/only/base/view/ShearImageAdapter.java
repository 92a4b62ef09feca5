package com.yy.only.base.view;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.base.utils.SvgData;
import com.yy.only.base.utils.SvgParser;
import com.yy.only.base.utils.SvgTestResources;

/**
 * Adapter of ShearImageHListView: one grey shape thumbnail per SVG test resource.
 */
class ShearImageAdapter extends BaseAdapter {
    final ShearImageHListView list;

    ShearImageAdapter(ShearImageHListView list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count and the ids both come from the shared SvgTestResources, so every position
        // indexes getIds().
        return SvgTestResources.getInstance().getCount();
    }

    @Override
    public Object getItem(int position) {
        return SvgTestResources.getInstance().getIds()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView; any other view type gets a fresh one from the list.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : list.createImageView();
        // Each call reads and parses the raw resource again; nothing is cached here.
        SvgData svgData = SvgParser.parse(list.getResources().openRawResource(
                SvgTestResources.getInstance().getIds()[position]));
        RectF box = svgData.getViewBox();
        // PathShape scales the path from its view-box size to the drawable's bounds.
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(svgData.getPath(), box.width(), box.height()));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(0xFFB9BDC3);
        // The intrinsic size is the view box truncated to whole pixels: a 24.5 × 24.5 box reports
        // 24 × 24.
        drawable.setIntrinsicWidth((int) box.width());
        drawable.setIntrinsicHeight((int) box.height());
        imageView.setImageDrawable(drawable);
        return imageView;
    }
}
