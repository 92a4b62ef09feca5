package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.utils.DialogUtils;

/**
 * Upgrade button of the theme list's upgrade dialog: opens the app store.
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
