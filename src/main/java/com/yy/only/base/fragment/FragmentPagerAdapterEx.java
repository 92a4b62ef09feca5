/*
 * A FragmentPagerAdapter that remembers, per position, the fragment the base class produced in
 * instantiateItem, so callers can reach a page's live fragment through getFragmentAt. destroyItem
 * stores null for that position, so a destroyed page and a page never created both read back as
 * null.
 */
package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class FragmentPagerAdapterEx extends FragmentPagerAdapter {

    private final HashMap<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();

    public FragmentPagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Storing null instead of removing the key gives the same null from getFragmentAt and
        // keeps the map's key set.
        fragmentCache.put(position, null);
    }

    public Fragment getFragmentAt(int position) {
        return fragmentCache.get(position);
    }
}
