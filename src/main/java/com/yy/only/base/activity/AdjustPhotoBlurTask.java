/*
 * Blurs a photo on a background thread, then shows it in the activity's crop view. AsyncTask runs
 * blurBitmap off the main thread and onBlurDone on it. onBlurDone marks the first filter view as
 * the selected one, clears the other five, and dismisses the progress dialog that the click
 * listener opened.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.utils.BitmapUtils;

class AdjustPhotoBlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
    final AdjustPhotoFilterClickListener owner;

    AdjustPhotoBlurTask(AdjustPhotoFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return blurBitmap(params);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        onBlurDone(bitmap);
    }

    protected Bitmap blurBitmap(Bitmap[] params) {
        // Only the first bitmap passed to execute is blurred; any other bitmaps are ignored.
        Bitmap photoBitmap = params[0];
        Context ctx = BaseApplication.getInstance().getBaseContext();
        photoBitmap = BitmapUtils.blur(ctx, photoBitmap, 16, 1);
        return photoBitmap;
    }

    public void onBlurDone(Bitmap bitmap) {
        owner.activity.cropView.setBitmap(bitmap);
        owner.filterView1.setSelected(true);
        owner.filterView2.setSelected(false);
        owner.filterView3.setSelected(false);
        owner.filterView4.setSelected(false);
        owner.filterView5.setSelected(false);
        owner.filterView6.setSelected(false);
        owner.activity.dismissProgressDialog();
    }
}
