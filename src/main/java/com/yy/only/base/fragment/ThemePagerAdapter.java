/*
 * Builds the pages of the theme pager, with the page count taken from the constructor. Positions 0
 * to 2 get a new recommended, type or top list fragment on each call, while position 3 reuses a
 * single ring fragment kept on the host.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class ThemePagerAdapter extends FragmentPagerAdapterEx {
    final ThemeFragment host;
    final int pageCount;

    ThemePagerAdapter(ThemeFragment themeFragment, FragmentManager fragmentManager, int i) {
        super(fragmentManager);
        host = themeFragment;
        pageCount = i;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions past 3 return null, so pageCount must not exceed 4.
        switch (position) {
            case 0:
                fragment = new RecommendThemeListFragment();
                break;
            case 1:
                fragment = new ThemeTypeListFragment();
                break;
            case 2:
                fragment = new TopThemeListFragment();
                break;
            case 3:
                // The ring fragment is created once and stored on the host, so later requests for
                // page 3 return the same instance.
                if (host.ringFragment == null) {
                    host.ringFragment = new RingFragment();
                }
                fragment = host.ringFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
