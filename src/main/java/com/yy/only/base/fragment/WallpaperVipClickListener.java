/*
 * Click handler that asks the application's ad manager to open its game list in the fragment's
 * host activity.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.BaseApplication;

class WallpaperVipClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;

    WallpaperVipClickListener(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BaseApplication.getInstance().getAdManager().openGameList(fragment.getActivity());
    }
}
