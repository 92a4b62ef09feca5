package com.yy.only.base.fragment;

import com.yy.only.base.ad.provider.AdHelper;

/**
 * Works out the theme index that belongs to the current pager item, ads left out, and downloads
 * and applies that theme.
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
