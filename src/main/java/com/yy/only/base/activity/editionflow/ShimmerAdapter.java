/*
 * Supplies the shimmer strip: position 0 is a fixed "no shimmer" image, and each later position
 * shows a preview from SHADE_DRAWABLES at index position - 1. The count comes from
 * SHADE_LUCID_DRAWABLES, which ShimmerItemClickListener uses for the applied image at the same
 * index, so the two arrays are read in step.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.wallpaper.WallpaperPalette;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.hlistview.widget.AbsHListView;

class ShimmerAdapter extends BaseAdapter {
    final ShimmerTabContentFactory host;

    ShimmerAdapter(ShimmerTabContentFactory host) {
        this.host = host;
    }

    @Override
    public int getCount() {
        // One extra slot for the leading "none" item.
        return WallpaperPalette.SHADE_LUCID_DRAWABLES.length + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Position 0 gets its own view type, so its view, whose image is set only when created,
        // stays apart from the preview views.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(host.host.host.getActivity());
            // Cells are 42 dp squares with 5 dp padding, using the horizontal list's LayoutParams.
            view.setLayoutParams(new AbsHListView.LayoutParams(ScreenUtils.dpToPx(42), ScreenUtils.dpToPx(42)));
            int padding = ScreenUtils.dpToPx(5);
            view.setPadding(padding, padding, padding, padding);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (position == 0) {
                view.setImageResource(R.drawable.img_no_selector);
            }
        }
        // Preview bitmaps are decoded again on every bind, including for recycled views; position
        // 3 shows SHADE_DRAWABLES[2].
        if (position != 0) {
            view.setImageBitmap(BitmapFactory.decodeResource(host.host.host.getActivity().getResources(),
                    WallpaperPalette.SHADE_DRAWABLES[position - 1]));
        }
        return view;
    }
}
