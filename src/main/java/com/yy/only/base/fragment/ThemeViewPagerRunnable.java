package com.yy.only.base.fragment;

import com.yy.only.base.ad.provider.AdHelper;

/**
 * Schedules the next ad switch with an interval based on the current page and the theme and ad
 * counts.
 */
class ThemeViewPagerRunnable implements Runnable {
    final ThemeViewPagerFragment host;

    ThemeViewPagerRunnable(ThemeViewPagerFragment themeViewPagerFragment) {
        host = themeViewPagerFragment;
    }

    @Override
    public void run() {
        int interval = AdHelper.getAdInterval(host.viewPager.getCurrentItem(), host.themePackages.size(), host.adControllers.size());
        host.downloadAndApplyAt(interval);
    }
}
