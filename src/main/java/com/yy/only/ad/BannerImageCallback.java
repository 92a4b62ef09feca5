package com.yy.only.ad;

/**
 * Only onSuccess reveals the banner. onError leaves it hidden.
 */
class BannerImageCallback implements com.squareup.picasso.Callback {
    final BannerExposureTask task;

    BannerImageCallback(BannerExposureTask owner) {
        task = owner;
    }

    @Override
    public void onSuccess() {
        if (task.banner.listener != null) {
            task.banner.listener.show();
        }
    }

    @Override
    public void onError() {

    }
}
