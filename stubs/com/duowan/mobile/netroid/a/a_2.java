package com.duowan.mobile.netroid.a;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.duowan.mobile.netroid.toolbox.g;

/**
 * Stand-in for the netroid HTTP library: a memory cache of bitmaps holding at most the given
 * number of bytes, the least recently used dropped first.
 */
public class a_2 implements g.b_2 {
    private final LruCache<String, Bitmap> cache;

    public a_2(int maxSize) {
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap a(String key) {
        return cache.get(key);
    }

    @Override
    public void b(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
