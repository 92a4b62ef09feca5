/*
 * Action0 that sets the same loading flag as ThemeLoadingBeginAction to true.
 */
package com.yy.only.base.fragment;

import rx.functions.Action0;

class ThemeRefreshBeginAction implements Action0 {
    final BaseThemeListFragment fragment;

    ThemeRefreshBeginAction(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loading = true;
    }
}
