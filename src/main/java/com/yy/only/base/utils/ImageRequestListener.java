/*
 * Receives the network download result for one ImageLoader key. Success starts decoding the
 * downloaded file; failure logs the key and hands it to the loader's error handling, which
 * releases the entry.
 */
package com.yy.only.base.utils;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;

class ImageRequestListener extends com.duowan.mobile.netroid.o {

    final ImageLoader mLoader;
    final String mKey;

    ImageRequestListener(ImageLoader loader, String key) {
        mLoader = loader;
        mKey = key;
    }

    @Override
    public void onFinish() {
        // do nothing
    }

    @Override
    public void onSuccess(Object response) {
        // The response's contents are not read, because decoding takes the file from the entry's
        // stored path.
        handleLoaded((Void) response);
    }

    public void handleLoaded(Void result) {
        mLoader.startLoading(mKey);
    }

    @Override
    public void onError(NetroidError error) {
        Log.i("NetworkImageLoader", "url: " + mKey + " error: " + error.getMessage());
        error.printStackTrace();
        mLoader.showErrorView(mKey);
        mLoader.releaseEntry(mKey);
    }

}
