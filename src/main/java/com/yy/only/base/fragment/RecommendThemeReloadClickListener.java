package com.yy.only.base.fragment;

import android.view.View;

/**
 * Reload click calls the host's reloadThemes, as refresh does.
 */
class RecommendThemeReloadClickListener implements View.OnClickListener {
    final RecommendThemeListFragment host;

    RecommendThemeReloadClickListener(RecommendThemeListFragment recommendThemeListFragment) {
        host = recommendThemeListFragment;
    }

    @Override
    public void onClick(View view) {
        host.reloadThemes();
    }
}
