/*
 * Action0 that sets the fragment's loading flag back to false, with the same effect as
 * ThemeLoadingEndAction.
 */
package com.yy.only.base.fragment;

import rx.functions.Action0;

class ThemeRefreshEndAction implements Action0 {
    final BaseThemeListFragment fragment;

    ThemeRefreshEndAction(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loading = false;
    }
}
