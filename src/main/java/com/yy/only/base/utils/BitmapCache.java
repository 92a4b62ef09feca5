/*
 * Process-wide map from string keys to Bitmaps, reached through an eagerly created single
 * instance. It has no size limit, eviction or recycling, so entries stay until remove or clear is
 * called. Access is not synchronized.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {
    private static BitmapCache INSTANCE = new BitmapCache();
    private HashMap<String, Bitmap> bitmaps;

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    private BitmapCache() {
        bitmaps = new HashMap<>();
    }

    public void put(String key, Bitmap bmp) {
        bitmaps.put(key, bmp);
    }

    public Bitmap get(String key) {
        return bitmaps.get(key);
    }

    public void remove(String key) {
        bitmaps.remove(key);
    }

    public void clear() {
        bitmaps.clear();
    }
}
