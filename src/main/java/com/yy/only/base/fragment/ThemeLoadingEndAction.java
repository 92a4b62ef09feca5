/*
 * Action0 that clears the fragment's loading flag. It is the counterpart of
 * ThemeLoadingBeginAction.
 */
package com.yy.only.base.fragment;

import rx.functions.Action0;

class ThemeLoadingEndAction implements Action0 {
    final BaseThemeListFragment fragment;

    ThemeLoadingEndAction(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loading = false;
    }
}
