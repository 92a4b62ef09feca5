/*
 * Long-press handler that asks the held about activity to copy its debug log, and returns true so
 * the long press counts as consumed.
 */
package com.yy.only.base.activity;

import android.view.View;

class AboutLongClickListener implements View.OnLongClickListener {


    final AboutActivity activity;

    AboutLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.copyDebugLog();
        return true;
    }

}
