/*
 * Page listener for a wallpaper pager whose positions are mapped through AdHelper with the
 * wallpaper and ad counts. Each selection records the AdHelper value for the new page and for the
 * page before it. On a later scroll, values of 1 then 2 make the pager jump two pages forward, and
 * two values of 2 make it jump two pages back.
 */
package com.yy.only.base.fragment;

import android.support.v4.view.ViewPager;

import com.yy.only.base.ad.provider.AdHelper;

class WallpaperPageChangeListener implements ViewPager.OnPageChangeListener {
    final WallpaperViewPagerFragment fragment;

    /**
     * Values start at 0, so no jump happens before the first page is selected.
     */
    private int currentValue;
    private int previousValue;
    private int selectedPosition;

    WallpaperPageChangeListener(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (previousValue == 1 && currentValue == 2) {
            // E.g. after selecting page 5 with previous value 1 and current value 2, the next
            // scroll moves to page 7.
            fragment.viewPager.setCurrentItem(selectedPosition + 2);
        } else if (previousValue == 2 && currentValue == 2) {
            fragment.viewPager.setCurrentItem(selectedPosition - 2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentValue = AdHelper.getAdValue(position, fragment.wallpapers.size(), fragment.ads.size());
        previousValue = AdHelper.getAdValue(position - 1, fragment.wallpapers.size(), fragment.ads.size());
        selectedPosition = position;
    }
}
