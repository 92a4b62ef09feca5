/*
 * Runs on the main thread after NativeBannerAd receives an ad. It loads the ad's image into
 * banner_image with Picasso, and BannerImageCallback reveals the banner only if that image loads.
 * The exposure is reported at once, not after the image arrives.
 */
package com.yy.only.ad;

import android.view.View;
import android.widget.ImageView;

import com.yy.only.R;
import com.yy.only.base.BaseApplication;

class BannerExposureTask implements Runnable {
    final NativeBannerAd banner;

    BannerExposureTask(NativeBannerAd owner) {
        banner = owner;
    }

    @Override
    public void run() {
        View mainView = banner.bannerView;

        ImageView iconImageView = (ImageView) mainView.findViewById(R.id.banner_image);
        com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(BaseApplication.getInstance());
        String imageUrl = banner.adData.getImgUrl();
        picasso.load(imageUrl).into(iconImageView, new BannerImageCallback(this));

        banner.adData.onExposured(iconImageView);
    }
}
