package com.yy.only.ad;

/**
 * Only a() reveals the banner. b() leaves it hidden.
 */
class BannerImageCallback implements com.squareup.picasso.l {
    final BannerExposureTask task;

    BannerImageCallback(BannerExposureTask owner) {
        task = owner;
    }

    @Override
    public void a() {
        if (task.banner.listener != null) {
            task.banner.listener.show();
        }
    }

    @Override
    public void b() {

    }
}
