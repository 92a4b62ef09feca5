/*
 * Image loader listener for a wallpaper page. Once loading ends, it stops the loading animation
 * and sizes the image view to the shown bitmap's aspect ratio. It then puts a blurred copy of that
 * bitmap into the container's blur_image view.
 */
package com.yy.only.base.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.view.FitScaleImageView;
import com.yy.only.base.view.LockLoadingView;

class WallpaperBlurCallback implements ImageLoader.OnBitmapLoadedListener{
    final WallpaperViewPagerFragment fragment;

    final LockLoadingView loadingView;

    final FitScaleImageView imageView;

    final ViewGroup container;

    WallpaperBlurCallback(WallpaperViewPagerFragment fragment, LockLoadingView loadingView, FitScaleImageView imageView, ViewGroup container) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        loadingView.stopAnimation();

        // The bitmap is read back from the image view's drawable rather than the callback
        // argument, so the view must already hold a BitmapDrawable when this runs.
        Bitmap b = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (b != null) {
            int width = b.getWidth();
            int height = b.getHeight();
            // E.g. a 1080 by 1920 bitmap passes 1080 and 1920, so the view takes a portrait shape.
            imageView.setAspectRatio(width, height);
        }

        // The blur uses the application's base context, and the result replaces whatever
        // blur_image showed before.
        Bitmap blur = BitmapUtils.blur(BaseApplication.getInstance().getBaseContext(), b, 4);
        ImageView blurImage = (ImageView) container.findViewById(R.id.blur_image);
        blurImage.setImageBitmap(blur);
    }
}
