/*
 * Picasso target that fills an ImageView in an AdActivity and drives that activity's loadingView.
 * The loadingView is shown while a load is pending and hidden on both success and failure. Picasso
 * keeps only a weak reference to a target, so the caller must keep this object referenced until a
 * callback arrives.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.R;

class AdLoadCallback implements com.squareup.picasso.Target {
    final AdActivity activity;
    final ImageView view;

    AdLoadCallback(AdActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // FIT_XY stretches the loaded bitmap to the view's size; the failure path switches to
        // CENTER so the error icon keeps its own size.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(bitmap);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setImageResource(R.drawable.loading_error);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        activity.loadingView.setVisibility(View.VISIBLE);
    }
}
