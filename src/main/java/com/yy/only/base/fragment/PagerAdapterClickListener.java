/*
 * Click handler set on every page the pager adapter creates. It calls the fragment's
 * onApplyFinished whichever page was tapped.
 */
package com.yy.only.base.fragment;

import android.view.View;

class PagerAdapterClickListener implements View.OnClickListener {
    final WallpaperPagerAdapter2 adapter;

    PagerAdapterClickListener(WallpaperPagerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.onApplyFinished();
    }
}
