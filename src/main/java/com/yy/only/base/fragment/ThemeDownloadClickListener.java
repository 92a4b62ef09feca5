/*
 * Click handler that downloads and applies the theme at its position when it counts as unlocked.
 * Otherwise it loads a reward ad for the theme and sets a pending action to run once the ad
 * finishes or closes.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.diy.model.ThemePackageModel;

class ThemeDownloadClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;
    final String                      themeId;
    final ThemePackageModel           model;
    final int                         position;

    ThemeDownloadClickListener(ThemeViewPagerFragment fragment, String themeId, ThemePackageModel model, int position)
    {
        this.fragment = fragment;
        this.themeId = themeId;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // This uses the same unlock test as the apply and select listeners. Any one of these skips
        // the ad: an earlier unlock in this fragment, an original theme, or reward video turned
        // off.
        boolean unlocked = fragment.unlockedIds.contains(themeId) || model.isOriginalTheme()
                || !fragment.rewardVideoEnabled;
        if (unlocked) {
            fragment.downloadAndApplyAt(position);
        }
        else {
            // The pending action is viewPagerRunnable, not adPositionRunnable, so the download starts after
            // the unlock.
            fragment.pendingAction = fragment.viewPagerRunnable;
            fragment.loadRewardAd(themeId);
        }
    }
}
