/*
 * Decodes image files into RGB_565 bitmaps and keeps each result per file name for the life of
 * this loader. Relative names are resolved against basePath. A cached bitmap is reused unless it
 * has been recycled, in which case it is decoded again.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoader {
    private Map<String, Bitmap> bitmapCache;
    private String basePath;
    private boolean released = false;

    public BitmapLoader(String basePath) {
        this.basePath = basePath;
        bitmapCache = new HashMap<>();
    }

    public Bitmap decodeBitmap(String file, float width, float height) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }

        // The cache key is the name exactly as passed, not the resolved path.
        Bitmap bitmap = bitmapCache.get(file);
        if (bitmap == null || bitmap.isRecycled()) {
            String fullPath = resolvePath(file);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Downscaling is applied only when both width and height are nonzero. Names containing
            // "bkg" are scaled to the screen size instead of the requested size.
            if (height != 0 && width != 0) {
                if (file.contains("bkg")) {
                    options = BitmapUtils.getScaledDecodeOptions(fullPath, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                } else {
                    options = BitmapUtils.getScaledDecodeOptions(fullPath, width, height);
                }
            }
            // These fields are set after options may have been replaced by getScaledDecodeOptions,
            // so they apply in both cases.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPreferQualityOverSpeed = true;
            options.inDither = true;

            bitmap = BitmapFactory.decodeFile(fullPath, options);
            // A failed decode returns null and is not cached, so the next call tries again.
            if (bitmap != null) {
                bitmapCache.put(file, bitmap);
            }
        }

        return bitmap;
    }

    private String resolvePath(String file) {
        File f = new File(file);
        if (f.isAbsolute()) {
            return file;
        }
        return basePath + StoragePaths.SUBDIR_SEPARATOR + file;
    }
}
