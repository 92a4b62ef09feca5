/*
 * Click handler that first cancels the given dialog and then tells the fragment through
 * onCancelRefresh.
 */
package com.yy.only.base.fragment;

import android.app.Dialog;
import android.view.View;

class DialogCancelRefreshListener implements View.OnClickListener {

    final ThemeViewPagerFragment      fragment;
    final Dialog                      dialog;

    DialogCancelRefreshListener(ThemeViewPagerFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.cancel();
        // The fragment is notified on every click, whatever state the dialog was in.
        fragment.onCancelRefresh();
    }
}
