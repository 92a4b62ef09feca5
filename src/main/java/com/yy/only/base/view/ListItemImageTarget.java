package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target for a list item image. The placeholder is kept as the item's overlay and shown
 * while loading. A loaded bitmap is shown as a fade-in drawable built from that overlay.
 */
class ListItemImageTarget implements Target
{
	final ListItemView	imageView;
	ListItemImageTarget(ListItemView imageView)
	{
		this.imageView = imageView;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
	{
		imageView.setImageDrawable(imageView.new FadeInDrawable(bitmap, imageView.overlayDrawable, from));
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable)
	{
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable)
	{
		imageView.overlayDrawable = placeHolderDrawable;
		imageView.setImageDrawable(imageView.overlayDrawable);
	}
}
