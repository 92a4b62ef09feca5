/*
 * Gives a refresh control a path back into the recommended theme list fragment's loading; the
 * clicked view is not inspected.
 */
package com.yy.only.base.fragment;

import android.view.View;

/**
 * Refresh click calls the host's reloadThemes.
 */
class RecommendThemeRefreshClickListener implements View.OnClickListener {
    final RecommendThemeListFragment host;

    RecommendThemeRefreshClickListener(RecommendThemeListFragment recommendThemeListFragment) {
        host = recommendThemeListFragment;
    }

    @Override
    public void onClick(View view) {
        host.reloadThemes();
    }
}
