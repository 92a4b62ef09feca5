/*
 * Action0 that sets the fragment's loading flag to true when invoked. ThemeLoadingEndAction clears
 * the same flag.
 */
package com.yy.only.base.fragment;

import rx.functions.Action0;

class ThemeLoadingBeginAction implements Action0 {
    final BaseThemeListFragment fragment;

    ThemeLoadingBeginAction(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loading = true;
    }
}
