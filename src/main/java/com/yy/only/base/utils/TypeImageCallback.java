/*
 * Loader callback for a type's sticker image: if the type allows color changes, the bitmap is
 * shown as a ShapedDrawable tinted with a fixed color; otherwise this callback changes nothing.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.yy.only.diy.model.StickyTypeModel;

class TypeImageCallback implements ImageLoader.OnBitmapLoadedListener {
    final StickyTypeManager owner;
    final StickyTypeModel type;
    final ImageView imageView;
    TypeImageCallback(StickyTypeManager owner, StickyTypeModel type, ImageView imageView) {
    	this.owner = owner;
		this.type = type;
		this.imageView = imageView;
	}
    
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (type.isCanChangeColor()) {
            imageView.setImageDrawable(new ShapedDrawable(bitmap, 0F,
                    Color.parseColor("#b9bdc3"), null, null,
                    0F, 0, false, 1F, 1F));
        }
    }
}
