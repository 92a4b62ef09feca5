/*
 * Click handler that forwards every tap to the fragment's clearAppliedTheme, with no condition or
 * state of its own.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;

    RefreshClickListener(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.clearAppliedTheme();
    }
}
