/*
 * Click handler attached to each page view the adapter creates. A tap on a page calls the
 * fragment's finishApplying.
 */
package com.yy.only.base.fragment;

import android.view.View;

class PagerItemClickListener implements View.OnClickListener
{
    final ThemePagerAdapter2   adapter;

    PagerItemClickListener(ThemePagerAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        adapter.fragment.finishApplying();
    }
}
