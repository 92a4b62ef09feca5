/*
 * Decodes an image file off the UI thread for an ImageLoader, downscaling it when the loader has a
 * requested size. Back on the UI thread it hands the bitmap to the loader's cache and views, then
 * releases the key's entry.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

class BitmapDecodeTask extends AsyncTask<Void, Void, Bitmap> {
    final ImageLoader mLoader;
    final String mPath;
    final String mKey;

    BitmapDecodeTask(ImageLoader loader, String path, String key) {
        mLoader = loader;
        mPath = path;
        mKey = key;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverBitmap(result);
    }

    protected Bitmap decodeBitmap(Void... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha channel, halving memory against
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPreferQualityOverSpeed = true;
        options.inDither = true;

        // -1 in either dimension is the loader's default and means no requested size, so the file
        // is decoded at full size.
        if (mLoader.mReqWidth != -1 && mLoader.mReqHeight != -1) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, options);
            options.inJustDecodeBounds = false;

            int widthRatio = options.outWidth / mLoader.mReqWidth;
            int heightRatio = options.outHeight / mLoader.mReqHeight;

            // The integer ratios are compared and the smaller one wins. For example, a 4000x3000
            // file with a 1000x1000 request gives ratios 4 and 3, so the sample size is 3. A file
            // smaller than the request gives 0, which is clamped to 1.
            options.inSampleSize = Math.min(widthRatio, heightRatio);
            options.inSampleSize = Math.max(options.inSampleSize, 1);

            try {
                return BitmapFactory.decodeFile(mPath, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {
            try {
                return BitmapFactory.decodeFile(mPath, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // Reached when decoding ran out of memory; BitmapFactory also returns null for a file it
        // cannot read.
        return null;
    }

    protected void deliverBitmap(Bitmap result) {
        if (result != null) {
            if (mLoader.mCache != null) {
                mLoader.mCache.b(mKey, result);
            }
            mLoader.deliverBitmap(mKey, result);
        }
        // Runs whether or not decoding succeeded, dropping the entry and its view bindings so that
        // a later display call for the key starts afresh.
        mLoader.releaseEntry(mKey);
    }
}
