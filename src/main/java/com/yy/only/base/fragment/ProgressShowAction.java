/*
 * RxJava action that creates a new loading dialog, stores it in the fragment's loadingDialog and
 * shows it.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.view.LockLoadingDialog;

import rx.functions.Action0;

class ProgressShowAction implements Action0
{
    final ThemeViewPagerFragment      fragment;

    ProgressShowAction(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call()
    {
        // Skipped while the fragment is detached, because getContext then returns null.
        if (fragment.isAdded()) {
            fragment.loadingDialog = new LockLoadingDialog(fragment.getContext());
            fragment.loadingDialog.show();
        }
    }
}
