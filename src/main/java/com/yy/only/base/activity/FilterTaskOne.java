/*
 * Applies BitmapUtils.applyFilterOne off the UI thread for AdjustPhotoEffectClickListener.
 * doInBackground filters the bitmap handed to execute; onPostExecute, back on the UI thread, shows
 * the result in the activity's crop view, selects the owner's filterView1, deselects filterView2
 * through filterView6 and dismisses the activity's progress dialog.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.utils.BitmapUtils;

class FilterTaskOne extends AsyncTask
{
    final AdjustPhotoEffectClickListener owner;

    FilterTaskOne(AdjustPhotoEffectClickListener effectclicklistener)
    {
        owner = effectclicklistener;
    }

    protected Object doInBackground(Object aobj[])
    {
        // The cast needs the caller to pass a Bitmap[] to execute; only element 0 is filtered.
        return filterImage((Bitmap[])aobj);
    }

    public void onPostExecute(Object obj)
    {
        onFilterResult((Bitmap)obj);
    }

    protected Bitmap filterImage(Bitmap abitmap[])
    {
        return BitmapUtils.applyFilterOne(abitmap[0]);
    }

    public void onFilterResult(Bitmap bitmap)
    {
        owner.activity.cropView.setBitmap(bitmap);
        owner.filterView2.setSelected(false);
        owner.filterView1.setSelected(true);
        owner.filterView3.setSelected(false);
        owner.filterView4.setSelected(false);
        owner.filterView5.setSelected(false);
        owner.filterView6.setSelected(false);
        owner.activity.dismissProgressDialog();
    }
}
