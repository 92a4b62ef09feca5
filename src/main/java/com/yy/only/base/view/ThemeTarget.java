package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that wraps the loaded bitmap in a FadeInBitmapDrawable, together with the last
 * drawable passed to onPrepareLoad.
 */
class ThemeTarget implements Target {
    final ThemeListItemView view;

    ThemeTarget(ThemeListItemView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Inner-class creation needs the outer view instance.
        Drawable drawable = view.new FadeInBitmapDrawable(bitmap, view.overlayDrawable, from);
        view.setImageDrawable(drawable);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        // Stored so that the later loaded bitmap can be drawn with it.
        view.overlayDrawable = drawable;
        view.setImageDrawable(drawable);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        // Empty body.
    }
}
