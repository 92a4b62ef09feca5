/*
 * Click handler for the typeface download dialog that only dismisses the dialog. The fragment
 * passed in is held alongside it but not used by the click.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ThemeOpenClickListener implements View.OnClickListener {
    final ThemeViewPagerFragment.TypefaceDownloadDialog dialog;
    final ThemeViewPagerFragment fragment;

    ThemeOpenClickListener(ThemeViewPagerFragment.TypefaceDownloadDialog dialog, ThemeViewPagerFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
