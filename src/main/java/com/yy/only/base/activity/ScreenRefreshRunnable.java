/*
 * When run, shows the score dialog from DialogUtils for the theme activity passed in at
 * construction.
 */
package com.yy.only.base.activity;

import com.yy.only.base.utils.DialogUtils;

class ScreenRefreshRunnable
    implements Runnable
{
    final BaseThemeActivity activity;

    ScreenRefreshRunnable(BaseThemeActivity basethemeactivity)
    {
        activity = basethemeactivity;
    }

    public void run()
    {
        DialogUtils.showScoreDialog(activity);
    }
}
