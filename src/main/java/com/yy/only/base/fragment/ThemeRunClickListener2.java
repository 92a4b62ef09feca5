/*
 * Click handler for the typeface download dialog that runs the supplied Runnable if it is not
 * null; the stored dialog is left open by this click.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ThemeRunClickListener2 implements View.OnClickListener {
    final ThemeViewPagerFragment.TypefaceDownloadDialog dialog;
    final Runnable runnable;

    ThemeRunClickListener2(ThemeViewPagerFragment.TypefaceDownloadDialog dialog, Runnable runnable) {
        this.dialog = dialog;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
