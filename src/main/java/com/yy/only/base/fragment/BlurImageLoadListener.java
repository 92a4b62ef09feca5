/*
 * Runs after an image has loaded. It stops the loading animation and puts a blurred copy of the
 * image view's current bitmap into the container's blur_image view. It then resizes the image view
 * so the bitmap fits inside the view's current bounds with its aspect ratio kept.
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
import com.yy.only.base.view.LockLoadingView;

class BlurImageLoadListener implements ImageLoader.OnBitmapLoadedListener
{
    final ThemeViewPagerFragment      fragment;
    final LockLoadingView             loadingView;
    final ImageView                   imageView;
    final ViewGroup                   container;

    BlurImageLoadListener(ThemeViewPagerFragment fragment, LockLoadingView loadingView, ImageView imageView, ViewGroup container)
    {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void onBitmapLoaded(String mHashKey, Bitmap bitmap)
    {
        loadingView.stopAnimation();
        // The image view must already hold a BitmapDrawable, or this cast throws
        // ClassCastException.
        final Bitmap bkBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        Bitmap blurBitmap = BitmapUtils.blurBitmap(BaseApplication.getInstance()
                .getBaseContext(), bkBitmap, 4);
        ImageView blurIv = (ImageView) container.findViewById(R.id.blur_image);
        blurIv.setImageBitmap(blurBitmap);

        final float maxWidth = imageView.getWidth();
        final float maxHeight = imageView.getHeight();
        // A zero width or height means the view has not been laid out yet. The blurred image is
        // already set by then, but no resize happens.
        if (maxWidth <= 0 || maxHeight <= 0 || bkBitmap == null)
            return; // not layouted
        final float ratio = bkBitmap.getWidth() * 1f / bkBitmap.getHeight();
        float targetWidth = maxWidth;
        float targetHeight = maxHeight;
        // Compares aspect ratios to pick the limiting side. A 1080x1920 view (0.5625) holding a
        // 1000x1000 bitmap (1.0) takes the else branch: the width stays 1080 and the height
        // becomes 1080 / 1.0 = 1080.
        if (maxWidth / maxHeight > ratio) {
            targetWidth = targetHeight * ratio;
        }
        else {
            targetHeight = targetWidth / ratio;
        }

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // New plain LayoutParams are created only when the view has none. Otherwise the existing
        // params are edited in place, which keeps their subclass type.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams((int) targetWidth, (int) targetHeight);
        }
        else {
            lp.width = (int) targetWidth;
            lp.height = (int) targetHeight;
        }
        imageView.setLayoutParams(lp);
    }
}
