/*
 * Applies BitmapUtils.applyFilterThree off the UI thread for FilterClickListenerTwo.
 * doInBackground filters the bitmap handed to execute; onPostExecute, back on the UI thread, shows
 * the result in the activity's crop view, selects the listener's buttonOne, deselects its other
 * five buttons and dismisses the progress dialog the listener opened.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.utils.BitmapUtils;

class FilterTaskThree extends AsyncTask
{
    final FilterClickListenerTwo owner;

    FilterTaskThree(FilterClickListenerTwo filterclicklistenertwo)
    {
        owner = filterclicklistenertwo;
    }

    protected Object doInBackground(Object aobj[])
    {
        // The cast holds because the listener passes a Bitmap[] to execute; only element 0 is
        // filtered.
        return filterImage((Bitmap[])aobj);
    }

    public void onPostExecute(Object obj)
    {
        onFilterResult((Bitmap)obj);
    }

    protected Bitmap filterImage(Bitmap abitmap[])
    {
        return BitmapUtils.applyFilterThree(abitmap[0]);
    }

    public void onFilterResult(Bitmap bitmap)
    {
        owner.activity.cropView.setBitmap(bitmap);
        owner.buttonTwo.setSelected(false);
        owner.buttonThree.setSelected(false);
        owner.buttonFour.setSelected(false);
        owner.buttonOne.setSelected(true);
        owner.buttonFive.setSelected(false);
        owner.buttonSix.setSelected(false);
        owner.activity.dismissProgressDialog();
    }
}
