/*
 * Keeps process-wide networking objects that init builds once: a queue given a File for the app
 * cache directory, a ResourceImageLoader on that queue with the app's resources and assets, and
 * two more loaders built with the arguments 2 and 4. init must run before getRequestQueue or the
 * enqueue methods; the LockScreenWindow constructor calls it.
 */
package com.yy.only.base.utils;

import android.content.Context;

import java.io.File;

public class NetworkImageManager {
    private static com.duowan.mobile.netroid.u_2 requestQueue;
    private static com.duowan.mobile.netroid.toolbox.g imageLoader;
    private static com.duowan.mobile.netroid.toolbox.d lowConcurrencyLoader;
    private static com.duowan.mobile.netroid.toolbox.d highConcurrencyLoader;

    public synchronized static void init(Context context) {
        // synchronized together with the null check means repeated calls build everything only
        // once; contexts passed in later calls are ignored.
        if (requestQueue == null) {
            String path = StoragePaths.getCacheDir();
            File diskCacheFile = new File(path);
            requestQueue = createRequestQueue(context, new com.duowan.mobile.netroid.a.b_2(diskCacheFile));
            imageLoader = new ResourceImageLoader(requestQueue, new com.duowan.mobile.netroid.a.a_2(2 * 1024 * 1024),
                    context.getResources(), context.getAssets());
            lowConcurrencyLoader = new com.duowan.mobile.netroid.toolbox.d(requestQueue, 2);
            highConcurrencyLoader = new com.duowan.mobile.netroid.toolbox.d(requestQueue, 4);
        }
    }

    public static com.duowan.mobile.netroid.u_2 createRequestQueue(Context context, com.duowan.mobile.netroid.a.b_2 diskCache) {
        // Falls back to the user agent "appres" when AppUtils2.getUserAgent throws.
        String userAgent = "appres";
        try {
            userAgent = AppUtils2.getUserAgent(false);
        } catch (Exception e) {
            // Keep the default user agent.
        }

        com.duowan.mobile.netroid.u_2 queue = new com.duowan.mobile.netroid.u_2(
                new com.duowan.mobile.netroid.toolbox.a_2(new com.duowan.mobile.netroid.c.d(userAgent), "UTF-8"), 5, diskCache);
        queue.a();
        return queue;
    }

    public static com.duowan.mobile.netroid.u_2 getRequestQueue() {
        // Throws IllegalStateException before init instead of returning null.
        if (requestQueue == null) {
            throw new IllegalStateException("Not initialized");
        }
        return requestQueue;
    }

    public static com.duowan.mobile.netroid.toolbox.d.a_2 enqueueImage(String url, String path, com.duowan.mobile.netroid.o<Void> listener) {
        // Goes through the loader built with 2; enqueueImageHighPriority sends the same arguments
        // to the one built with 4.
        return lowConcurrencyLoader.a(url, path, listener);
    }

    public static com.duowan.mobile.netroid.toolbox.d.a_2 enqueueImageHighPriority(String url, String path, com.duowan.mobile.netroid.o<Void> listener) {
        return highConcurrencyLoader.a(url, path, listener);
    }
}
