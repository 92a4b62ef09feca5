/*
 * Click handler for selecting a theme. If the theme is unlocked, it opens the theme at the bound
 * position through openDiyAt. Otherwise it stores adPositionRunnable as the fragment's
 * pendingAction and loads a reward ad for the theme, so the theme opens after the ad.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.diy.model.ThemePackageModel;

class ThemeSelectClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;
    final String                      themeId;
    final ThemePackageModel           model;
    final int                         position;

    ThemeSelectClickListener(ThemeViewPagerFragment fragment, String themeId, ThemePackageModel model, int position)
    {
        this.fragment = fragment;
        this.themeId = themeId;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // An ad is skipped in any of these cases: the ID is in unlockedIds, the theme is original,
        // or reward video is off.
        boolean unlocked = fragment.unlockedIds.contains(themeId) || model.isOriginalTheme()
                || !fragment.rewardVideoEnabled;
        if (unlocked) {
            fragment.openDiyAt(position);
        }
        else {
            fragment.pendingAction = fragment.adPositionRunnable;
            fragment.loadRewardAd(themeId);
        }
    }
}
