/*
 * On each page selection, stores the AdHelper.getAdValue type of the selected page and of the page
 * before it. During scrolling, it jumps the pager two pages forward or back, depending on those
 * two stored types. The jump uses the position saved at selection time, not the scroll position
 * passed in.
 */
package com.yy.only.base.fragment;

import android.support.v4.view.ViewPager;

import com.yy.only.base.ad.provider.AdHelper;

class ThemePageChangeListener implements ViewPager.OnPageChangeListener
{
    final ThemeViewPagerFragment   fragment;
    private int                      state;
    private int                      previousState;
    private int                      position;

    ThemePageChangeListener(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Previous type 1 with current type 2 moves to the saved position + 2. Types 2 and 2 move
        // to the saved position - 2. Any other pair leaves the pager where it is.
        if (previousState == 1 &&
                state == 2) {
            fragment.viewPager.setCurrentItem(this.position + 2);
        }
        else if (previousState == 2 && state == 2) {
            fragment.viewPager.setCurrentItem(this.position - 2);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        state =
                AdHelper.getAdValue(position, fragment.themePackages.size(), fragment.adControllers.size());
        previousState =
                AdHelper.getAdValue(position - 1, fragment.themePackages.size(), fragment.adControllers.size());
        this.position = position;
    }
}
