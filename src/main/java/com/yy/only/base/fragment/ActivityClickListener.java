/*
 * Click handler that asks the application-wide ad manager to open its game list, passing the
 * fragment's hosting activity as the target activity.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.BaseApplication;

class ActivityClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment   fragment;

    ActivityClickListener(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        BaseApplication.getInstance().getAdManager().openGameList(fragment.getActivity());
    }
}
