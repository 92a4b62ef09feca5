/*
 * Click handler that opens the theme at its position when the theme counts as unlocked. Otherwise
 * it stores the fragment's adPositionRunnable as pendingAction and loads a reward ad for the theme
 * ID. AdRewardCallback then runs that action once the ad finishes or closes.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.diy.model.ThemePackageModel;

class ThemeApplyClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;
    final String                      themeId;
    final ThemePackageModel           model;
    final int                         position;

    ThemeApplyClickListener(ThemeViewPagerFragment fragment, String themeId, ThemePackageModel model, int position)
    {
        this.fragment = fragment;
        this.themeId = themeId;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // A theme counts as unlocked if it was unlocked earlier in this fragment, if it is an
        // original theme, or if reward videos are disabled.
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
