/*
 * Runnable wrapper that calls the fragment's dismissProgress when run, so the call can be
 * deferred.
 */
package com.yy.only.base.fragment;

class ReloadRunnable implements Runnable
{
    final ThemeViewPagerFragment      fragment;

    ReloadRunnable(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.dismissProgress();
    }
}
