/*
 * Runnable that turns the pager's current page into a theme index through AdHelper.getAdInterval
 * and opens that theme with the fragment's openDiyAt.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.ad.provider.AdHelper;

class AdPositionRunnable implements Runnable
{
    final ThemeViewPagerFragment      fragment;

    AdPositionRunnable(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // The apply and select click listeners store this runnable as pendingAction, so it also
        // runs after a reward ad unlocks a theme.
        final int position = AdHelper.getAdInterval(fragment.viewPager.getCurrentItem(), fragment.themePackages.size(),
                fragment.adControllers.size());
        fragment.openDiyAt(position);
    }
}
