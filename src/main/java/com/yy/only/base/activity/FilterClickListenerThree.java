/*
 * Click handler that toggles a photo filter in AdjustPhotoActivity. When its stored first button
 * is already selected, a click puts the unfiltered photoBitmap back into the crop view and
 * deselects that button. Otherwise, if a photo is loaded, it runs FilterTaskFour on it and shows a
 * progress dialog, which the task dismisses once the filtered bitmap is shown.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;
import android.view.View;

class FilterClickListenerThree
    implements android.view.View.OnClickListener
{

    final AdjustPhotoActivity activity;
    final View buttonFive;
    final View buttonFour;
    final View buttonOne;
    final View buttonSix;
    final View buttonThree;
    final View buttonTwo;

    FilterClickListenerThree(AdjustPhotoActivity adjustphotoactivity, View view, View view1, View view2, View view3, View view4, View view5)
    {
        activity = adjustphotoactivity;
        buttonOne = view;
        buttonTwo = view1;
        buttonThree = view2;
        buttonFour = view3;
        buttonFive = view4;
        buttonSix = view5;
    }

    public void onClick(View view)
    {
        // The toggle state comes from buttonOne, not from the clicked view argument; with no photo
        // loaded and the button unselected, the click does nothing.
        if(buttonOne.isSelected())
        {
            activity.cropView.setBitmap(activity.photoBitmap);
            buttonOne.setSelected(false);
        } else
        if(activity.photoBitmap != null)
        {
            (new FilterTaskFour(this)).execute(new Bitmap[] {
                activity.photoBitmap
            });
            activity.showProgressDialog();
            return;
        }
    }
}
