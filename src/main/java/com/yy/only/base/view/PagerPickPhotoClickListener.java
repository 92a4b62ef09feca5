package com.yy.only.base.view;

import android.app.Dialog;
import android.view.View;

/**
 * The "picture" choice of the pick dialog: closes it and reports the photo pick.
 */
class PagerPickPhotoClickListener implements View.OnClickListener {
    final ShearImageViewPager pager;
    final Dialog dialog;

    PagerPickPhotoClickListener(ShearImageViewPager pager, Dialog dialog) {
        this.pager = pager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set.
        dialog.dismiss();
        if (pager.listener != null) {
            pager.listener.onPicked("pick_photo_tag");
        }
    }
}
