/*
 * Click handler for the typeface download dialog that runs the supplied Runnable when one was
 * given and does nothing for null; the dialog is not dismissed here.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ThemeRunClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment.TypefaceDownloadDialog dialog;
    final Runnable runnable;

    ThemeRunClickListener(ThemeViewPagerFragment.TypefaceDownloadDialog dialog, Runnable runnable) {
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
