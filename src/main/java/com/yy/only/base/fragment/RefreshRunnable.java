/*
 * Runnable wrapper that calls the fragment's finishApplying when run, so the call can be deferred.
 */
package com.yy.only.base.fragment;

class RefreshRunnable implements Runnable
{
    final ThemeViewPagerFragment      fragment;

    RefreshRunnable(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.finishApplying();
    }
}
