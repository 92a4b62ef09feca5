/*
 * Opens the DIY editor for a new theme, passing the NEW_THEME_ID id, when the button is clicked.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.utils.DiyLaunchUtils;

class NewThemeClickListener implements View.OnClickListener {
    final MyActivity activity;

    NewThemeClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiyLaunchUtils.startDiy(activity, 1, "NEW_THEME_ID", null, false);
    }
}
