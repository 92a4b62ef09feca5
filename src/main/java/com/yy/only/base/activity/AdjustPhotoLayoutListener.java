/*
 * Runs once after the first layout pass. It hands the photo to the crop view and sizes the crop
 * frame to the screen's aspect ratio within the view's height, less a 15 dp margin on top and
 * bottom.
 */
package com.yy.only.base.activity;

import android.view.ViewTreeObserver;

import com.yy.only.base.utils.ScreenUtils;

class AdjustPhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdjustPhotoActivity activity;

    AdjustPhotoLayoutListener(AdjustPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from resetting the crop frame.
        this.activity.cropView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.cropView.getMeasuredWidth();
        // Example: a measured height of 1000 with 15 dp = 45 px gives 910, and on a 1080x1920
        // screen the width is 0.5625 * 910 = 511 after truncation.
        int cropViewHeight = this.activity.cropView.getMeasuredHeight() - 2 * ScreenUtils.dpToPx(15.0F);
        // keep the crop area in the screen's aspect ratio
        int maxCropWidth = (int) ((float) ScreenUtils.getScreenWidth() / (float) ScreenUtils.getScreenHeight() *
                (float) cropViewHeight);
        this.activity.cropView.setBitmap(this.activity.photoBitmap);
        this.activity.cropView.setCropSize(maxCropWidth, cropViewHeight);
    }
}
