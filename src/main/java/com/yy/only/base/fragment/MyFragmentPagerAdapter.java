/*
 * Two-page pager for the personal section: position 0 creates a new original-themes fragment,
 * every other position creates a new local-wallpaper fragment, and the count is fixed at 2.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class MyFragmentPagerAdapter extends FragmentPagerAdapterEx {
    final MyFragment host;

    MyFragmentPagerAdapter(MyFragment myFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        host = myFragment;
    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            return new MyOriginalThemesFragment();
        } else {
            return new LocalWallpaperFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
