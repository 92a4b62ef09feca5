/*
 * Rx action that, for an attached fragment, creates and shows a new loading dialog and stores it
 * as adContainer, which the bitmap observer later dismisses.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.view.LockLoadingDialog;

import rx.functions.Action0;

class WallpaperProgressAction implements Action0 {
    final WallpaperViewPagerFragment fragment;

    WallpaperProgressAction(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        if (fragment.isAdded()) {
            fragment.adContainer = new LockLoadingDialog(fragment.context);
            fragment.adContainer.show();
        }
    }
}
