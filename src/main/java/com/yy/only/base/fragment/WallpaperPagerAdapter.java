/*
 * Pager adapter for the wallpaper screen's tabs. Position 0 gives a recommended list with the host
 * fragment's arguments, 1 gives the type list, 2 the top list and 3 the ring page. The page count
 * is fixed at construction.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class WallpaperPagerAdapter extends FragmentPagerAdapterEx {
    final WallpaperFragment fragment;

    final int count;

    WallpaperPagerAdapter(WallpaperFragment fragment, FragmentManager fm, int count) {
        super(fm);
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0: {
                RecommendWallpaperListFragment fragment2 = new RecommendWallpaperListFragment();
                fragment2.setArguments(fragment.getArguments());
                return fragment2;
            }

            case 1:
                return new WallpaperTypeListFragment();

            case 2:
                return new TopWallpaperListFragment();

            case 3:
                // The ring page is created once and cached on the host fragment, so later calls
                // return the same instance.
                if (fragment.ringFragment == null) {
                    fragment.ringFragment = new RingFragment();
                }

                return fragment.ringFragment;
        }

        // Any position other than 0 to 3 yields null, so count must not exceed 4.
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }
}
