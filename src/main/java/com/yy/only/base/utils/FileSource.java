/*
 * Save callback that writes bitmaps under a base directory and remembers each saved path together
 * with its bitmap.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

public class FileSource implements BitmapSaveBatch.BitmapSaveCallback {

	private String basePath;

	private HashMap<String, Bitmap> bitmapCache;

	public FileSource(String path) {
		this.basePath = path;
		bitmapCache = new HashMap<String, Bitmap>();
	}

	@Override
	public boolean save(String fn, Bitmap b, boolean toAlpha, boolean needToSave) {
		if (needToSave) {
			if (bitmapCache == null || bitmapCache.containsKey(fn)) {
				return false;
			}

			// Relative names are resolved against basePath, e.g. "a.png" under "/x" becomes
			// "/x/a.png"; absolute names are kept as they are.
			if (!new File(fn).isAbsolute()) {
				fn = basePath + "/" + fn;
			}
			BitmapUtils.saveBitmap(b, fn, toAlpha);
			bitmapCache.put(fn, b);
			return true;
		} else {
			Log.v("DiskResourceStorage", "skip save image");
			return false;
		}
	}

}
