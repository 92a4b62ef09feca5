/*
 * Applies a tapped shimmer item to the element of the owning flow: position 0 clears the shimmer,
 * and any other position p sets SHADE_LUCID_DRAWABLES[p - 1] along with the index p - 1.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.BitmapFactory;
import android.view.View;

import com.yy.only.base.view.hlistview.widget.AdapterView;
import com.yy.only.base.wallpaper.WallpaperPalette;

class ShimmerItemClickListener2 implements AdapterView.OnItemClickListener {
	final ShimmerTabFactory owner;

	ShimmerItemClickListener2(ShimmerTabFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			owner.owner.element.clearShimmer();
		} else {
			owner.owner.element.setShimmerImage(BitmapFactory.decodeResource(owner.owner.host.getActivity().getResources(),
					WallpaperPalette.SHADE_LUCID_DRAWABLES[position - 1]), position - 1);
		}
	}
}
