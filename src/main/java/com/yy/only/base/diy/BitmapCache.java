/*
 * Process-wide bitmap cache with a 16 MB budget, where each entry's size is its bitmap's byte
 * count. Keys must be Strings and values Bitmaps, because sizeOf casts both.
 */
package com.yy.only.base.diy;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class BitmapCache extends LruCache {
    private static BitmapCache instance = null;

    static {
        instance = new BitmapCache(1024 * 1024 * 16);
    }

    private BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return getBitmapSize((String) key, (Bitmap) value);
    }

    protected int getBitmapSize(String key, Bitmap value) {
        return value.getByteCount();
    }

    public static BitmapCache getInstance() {
        return instance;
    }

    public void trimCache() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A max size of -1 evicts every entry. On releases before JELLY_BEAN_MR1 this method
            // does nothing.
            trimToSize(-1);
        }
    }
}
