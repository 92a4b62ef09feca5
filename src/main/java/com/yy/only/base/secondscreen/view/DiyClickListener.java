package com.yy.only.base.secondscreen.view;

import android.content.Intent;
import android.view.View;

import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.utils.LockScreenManager;

/**
 * Unlocks and opens the editor on a new theme, then closes the panel.
 */
class DiyClickListener implements View.OnClickListener {
    final ToolLineTwo lineTwo;

    DiyClickListener(ToolLineTwo lineTwo) {
        this.lineTwo = lineTwo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(lineTwo.getContext(), DiyActivity.class);
        // The NEW_THEME_ID and a server id of -1 open the editor on an empty theme, not an
        // existing one.
        intent.putExtra("KEY_THEME_ID", "NEW_THEME_ID");
        intent.putExtra("KEY_SIMPLE_DIY_TYPE", false);
        intent.putExtra("KEY_SERVER_ID", -1L);
        // The context of a panel view need not be an activity, and starting an activity from such
        // a context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LockScreenManager.getInstance().unlockAndLaunch(intent);
        if (lineTwo.actionListener != null) {
            lineTwo.actionListener.onToolLaunched();
        }
    }
}
