/*
 * Applies BitmapUtils.applyFilterFive off the UI thread for FilterClickListenerFour.
 * doInBackground filters the bitmap handed to execute; onPostExecute, back on the UI thread, shows
 * the result in the activity's crop view, selects the listener's buttonOne, deselects its other
 * five buttons and dismisses the progress dialog the listener opened.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.yy.only.base.utils.BitmapUtils;

class FilterTaskFive extends AsyncTask
{
    final FilterClickListenerFour owner;

    FilterTaskFive(FilterClickListenerFour filterclicklistenerfour)
    {
        owner = filterclicklistenerfour;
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
        return BitmapUtils.applyFilterFive(abitmap[0]);
    }

    public void onFilterResult(Bitmap bitmap)
    {
        owner.activity.cropView.setBitmap(bitmap);
        owner.buttonTwo.setSelected(false);
        owner.buttonThree.setSelected(false);
        owner.buttonFour.setSelected(false);
        owner.buttonFive.setSelected(false);
        owner.buttonSix.setSelected(false);
        owner.buttonOne.setSelected(true);
        owner.activity.dismissProgressDialog();
    }
}
