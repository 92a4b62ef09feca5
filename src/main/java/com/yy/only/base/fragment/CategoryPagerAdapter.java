/*
 * Supplies the three pages of the category pager, creating a new fragment for each requested
 * position: theme types, recent hot themes, then top themes.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class CategoryPagerAdapter extends FragmentPagerAdapterEx {
    final CategoryFragment host;

    CategoryPagerAdapter(CategoryFragment categoryFragment,
                         FragmentManager fragmentManager) {
        super(fragmentManager);
        host = categoryFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position outside 0 to 2 leaves fragment null; getCount returning 3 keeps the pager
        // inside that range.
        switch (position) {
            case 0:
                fragment = new ThemeTypeListFragment();
                break;
            case 1:
                fragment = new RecentHotThemeListFragment();
                break;
            case 2:
                fragment = new TopThemeListFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
