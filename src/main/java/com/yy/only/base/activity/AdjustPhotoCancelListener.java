/*
 * Handles a click by finishing the photo-adjust activity with RESULT_CANCELED and no result
 * intent.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.view.View;

class AdjustPhotoCancelListener implements View.OnClickListener {
    final AdjustPhotoActivity activity;

    AdjustPhotoCancelListener(AdjustPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
