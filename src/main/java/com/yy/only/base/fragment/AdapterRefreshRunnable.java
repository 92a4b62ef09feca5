/*
 * Runnable that calls notifyDataSetChanged on the fragment's pager adapter, which makes the
 * ViewPager query getCount and getItemPosition again.
 */
package com.yy.only.base.fragment;

class AdapterRefreshRunnable implements Runnable
{
    final ThemeViewPagerFragment      fragment;

    AdapterRefreshRunnable(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.pagerAdapter.notifyDataSetChanged();
    }
}
