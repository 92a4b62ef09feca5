package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.utils.DialogUtils;

/**
 * Opens the share dialog from the theme list.
 */
class RecommendThemeShareClickListener implements View.OnClickListener {
    final RecommendThemeListFragment host;

    RecommendThemeShareClickListener(RecommendThemeListFragment recommendThemeListFragment) {
        host = recommendThemeListFragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.openAppStore(host.getActivity());
    }
}
