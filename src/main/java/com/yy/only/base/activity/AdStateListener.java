/*
 * Relays video ad results to the owning theme activity: a failed ad clears its adApplied flag, a
 * finished ad sets it, and closing the ad leaves the flag as it is.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.AdManager;

class AdStateListener
    implements AdManager.VideoAdCallback
{
    final BaseThemeActivity activity;

    AdStateListener(BaseThemeActivity basethemeactivity)
    {
        activity = basethemeactivity;
    }

    public void onAdFailed()
    {
        activity.adApplied = false;
    }

    public void onAdFinished()
    {
        activity.adApplied = true;
    }

    public void onAdClosed()
    {
    }
}
