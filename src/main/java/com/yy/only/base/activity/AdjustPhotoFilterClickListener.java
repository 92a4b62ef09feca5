/*
 * Toggles a blur on the photo in the activity's crop view. When the first filter view is selected,
 * a click restores the unblurred photoBitmap and deselects that view. Otherwise, when a photo is
 * loaded, the click starts an AdjustPhotoBlurTask and shows a progress dialog. The task's
 * completion then selects the first view and dismisses the dialog.
 */
package com.yy.only.base.activity;

import android.view.View;

class AdjustPhotoFilterClickListener implements View.OnClickListener {
    final AdjustPhotoActivity activity;
    final View filterView1;
    final View filterView2;
    final View filterView3;
    final View filterView4;
    final View filterView5;
    final View filterView6;

    AdjustPhotoFilterClickListener(AdjustPhotoActivity activity, View filterView1, View filterView2, View filterView3, View filterView4, View filterView5, View filterView6) {
        this.activity = activity;
        this.filterView1 = filterView1;
        this.filterView2 = filterView2;
        this.filterView3 = filterView3;
        this.filterView4 = filterView4;
        this.filterView5 = filterView5;
        this.filterView6 = filterView6;
    }

    @Override
    public void onClick(View v) {
        if (filterView1.isSelected()) {
            activity.cropView.setBitmap(activity.photoBitmap);
            filterView1.setSelected(false);
        } else {
            // Without a photo nothing happens, so no dialog is left open.
            if (activity.photoBitmap != null) {
                AdjustPhotoBlurTask task = new AdjustPhotoBlurTask(this);
                task.execute(activity.photoBitmap);
                activity.showProgressDialog();
            }
        }
    }
}
