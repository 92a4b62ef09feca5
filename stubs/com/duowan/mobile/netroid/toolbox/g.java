package com.duowan.mobile.netroid.toolbox;

import android.graphics.Bitmap;

import com.duowan.mobile.netroid.u_2;

/**
 * Stand-in for the netroid HTTP library: the image loader, which loads images through a request
 * queue and keeps them in a memory cache.
 */
public class g {
    protected final u_2 queue;
    protected final b_2 cache;

    public g(u_2 queue, b_2 cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** A memory cache of bitmaps by key. */
    public interface b_2 {
        Bitmap a(String key);

        void b(String key, Bitmap bitmap);
    }
}
