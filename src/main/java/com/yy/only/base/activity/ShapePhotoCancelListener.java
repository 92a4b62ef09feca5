/*
 * Handles a click by ending the shape-photo activity with RESULT_CANCELED, without attaching a
 * result intent.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.view.View;

class ShapePhotoCancelListener implements View.OnClickListener {
    final ShapePhotoActivity activity;

    ShapePhotoCancelListener(ShapePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
