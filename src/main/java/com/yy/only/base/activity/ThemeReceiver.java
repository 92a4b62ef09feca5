/*
 * Broadcast receiver bound to a BaseThemeActivity that reacts to two action strings. The
 * finish-lock-screen action posts onClose to the UI thread and applies any pending lastIntent; the
 * show-lockscreen action posts onLoaded and starts the locker service. Any other action is
 * ignored.
 */
package com.yy.only.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.only.base.utils.LockScreenUtils;

class ThemeReceiver extends BroadcastReceiver
{

    final BaseThemeActivity activity;

    ThemeReceiver(BaseThemeActivity basethemeactivity)
    {
        activity = basethemeactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        if("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY".equals(intent.getAction()))
        {
            activity.runOnUiThread(new FinishLockRunnable(this));
            // lastIntent is cleared after it is applied, so a second finish broadcast does not
            // apply the same theme result again.
            if(activity.lastIntent != null)
            {
                activity.applyThemeResult(activity.lastIntent);
                activity.lastIntent = null;
            }
            return;
        }
        if("com.yy.only.ACTION_SHOW_LOCKSCREEN".equals(intent.getAction()))
        {
            activity.runOnUiThread(new ShowLockRunnable(this));
            LockScreenUtils.startLockerService(activity);
            return;
        } else
        {
            return;
        }
    }
}
