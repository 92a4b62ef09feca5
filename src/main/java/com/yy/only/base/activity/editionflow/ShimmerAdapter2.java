/*
 * Feeds the shimmer picker list: position 0 is the 'none' item, and each later position p shows
 * shade drawable p - 1. The count comes from SHADE_LUCID_DRAWABLES, while the images come from
 * SHADE_DRAWABLES.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.hlistview.widget.AbsHListView;
import com.yy.only.base.wallpaper.WallpaperPalette;

class ShimmerAdapter2 extends BaseAdapter {
	final ShimmerTabFactory owner;

	ShimmerAdapter2(ShimmerTabFactory owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// One extra slot for the leading 'none' item; with 6 drawables there are 7 positions.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(owner.owner.host.getActivity());
			view.setLayoutParams(new AbsHListView.LayoutParams(ScreenUtils.dpToPx(42.0f), ScreenUtils.dpToPx(42.0f)));
			int padding = ScreenUtils.dpToPx(5f);
			view.setPadding(padding, padding, padding, padding);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			// the first item is the "no shimmer" entry
			if (position == 0) {
				view.setImageResource(R.drawable.img_no_selector);
			}
		}

		// Shade items are decoded again on every bind, so a recycled view always gets the right
		// image; the 'none' image is set only at creation, which holds because position 0 has its
		// own view type.
		if (position != 0) {
			view.setImageBitmap(BitmapFactory.decodeResource(owner.owner.host.getActivity().getResources(),
					WallpaperPalette.SHADE_DRAWABLES[position - 1]));
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}
}
