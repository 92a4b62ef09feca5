package com.yy.only.base.view;

import android.app.Dialog;
import android.view.View;

/**
 * The "SVG" choice of the pick dialog: closes it and shows the SVG files found on the storage.
 */
class PagerConfirmClickListener implements View.OnClickListener {
    final ShearImageViewPager pager;
    final Dialog dialog;

    PagerConfirmClickListener(ShearImageViewPager pager, Dialog dialog) {
        this.pager = pager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The SVG files are loaded again on each tap, not kept from an earlier one.
        dialog.dismiss();
        pager.showSvgGrid(pager.loadSvgFiles());
    }
}
