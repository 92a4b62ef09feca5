/*
 * Reward-video callback tied to one theme ID. When the ad finishes or is closed, the theme is
 * added to the fragment's unlockedIds and unlocked in ThemeManager. The fragment's pendingAction,
 * if one is set, then runs once and is cleared. Closing the ad therefore grants the same unlock as
 * finishing it. A failed ad only shows the fragment's failure message and leaves pendingAction
 * set.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.ThemeManager;

class AdRewardCallback implements AdManager.VideoAdCallback
{
    final ThemeViewPagerFragment      fragment;
    final String                      themeId;

    AdRewardCallback(ThemeViewPagerFragment fragment, String themeId)
    {
        this.fragment = fragment;
        this.themeId = themeId;
    }

    @Override
    public void onAdFinished()
    {
        fragment.unlockedIds.add(themeId);
        ThemeManager.getInstance().unlockTheme(themeId);
        if (fragment.pendingAction != null) {
            fragment.pendingAction.run();
            // Clearing pendingAction here means it does not run a second time if both onAdFinished
            // and onAdClosed fire.
            fragment.pendingAction = null;
        }
    }

    @Override
    public void onAdFailed()
    {
        fragment.showAdFailure();
    }

    @Override
    public void onAdClosed()
    {
        fragment.unlockedIds.add(themeId);
        ThemeManager.getInstance().unlockTheme(themeId);
        if (fragment.pendingAction != null) {
            fragment.pendingAction.run();
            fragment.pendingAction = null;
        }
    }
}
