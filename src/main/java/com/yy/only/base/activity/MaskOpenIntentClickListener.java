/*
 * On click, launches the intent carried in the KEY_OF_INTENT extra of the mask activity's own
 * intent, then closes the mask without animation whatever happened.
 */
package com.yy.only.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;

class MaskOpenIntentClickListener implements View.OnClickListener {
    final MaskActivity activity;

    MaskOpenIntentClickListener(MaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = activity.getIntent().getParcelableExtra("KEY_OF_INTENT");
            // A missing extra launches nothing, but the mask still finishes below.
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            ToastManager.getInstance().showToast(activity, R.string.open_setting_page_fail, Toast.LENGTH_LONG);
            e.printStackTrace();
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }
}
