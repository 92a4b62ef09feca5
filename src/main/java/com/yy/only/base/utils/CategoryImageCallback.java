/*
 * Loader callback for one StickyManager sticker cell: once a bitmap arrives, it can swap the
 * cell's image for a shaped drawable tinted with a fixed color.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

class CategoryImageCallback implements ImageLoader.OnBitmapLoadedListener {
	final StickyManager owner;
	final int catIndex;
	final ImageView imageView;
	
	CategoryImageCallback(StickyManager owner, int catIndex, ImageView imageView) {
		this.owner = owner;
		this.catIndex = catIndex;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		// Only category 0 gets the tinted drawable; other indexes add nothing here.
		if (catIndex == 0) {
			imageView.setImageDrawable(new ShapedDrawable(bitmap, 0F,
					Color.parseColor("#b9bdc3"), null, null,
					0F, 0, false, 1F, 1F));
		}
	}
}
