/*
 * In-memory BitmapSaveCallback that keeps saved bitmaps by name without writing anything to
 * storage. It also holds a theme id, which starts as "NO_THEME_ID" and is reset to it by clear.
 * save ignores the recycle and compress flags. The first bitmap stored under a name wins, and
 * later saves of that name return false.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

public class ThemeBitmapCache implements BitmapSaveBatch.BitmapSaveCallback {
    private HashMap<String, Bitmap> bitmaps;
    private String themeId;

    public ThemeBitmapCache() {
        bitmaps = new HashMap<>();
        themeId = "NO_THEME_ID";
    }

    @Override
    public boolean save(String name, Bitmap bmp, boolean recycle, boolean compress) {
        if (bitmaps != null && !bitmaps.containsKey(name)) {
            bitmaps.put(name, bmp);
            return true;
        }
        return false;
    }

    public void clear() {
        themeId = "NO_THEME_ID";
        bitmaps.clear();
    }

    public boolean isThemeId(String id) {
        // Null or empty ids are never a match. Any other id must equal the stored id exactly.
        if (!TextUtils.isEmpty(id) && themeId.compareTo(id) == 0) {
            return true;
        }
        return false;
    }
}
