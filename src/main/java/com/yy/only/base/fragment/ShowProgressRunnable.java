/*
 * Runnable wrapper that calls the fragment's showProgress when run, so showing progress can be
 * scheduled.
 */
package com.yy.only.base.fragment;

class ShowProgressRunnable implements Runnable
{
    final ThemeViewPagerFragment      fragment;

    ShowProgressRunnable(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.showProgress();
    }
}
