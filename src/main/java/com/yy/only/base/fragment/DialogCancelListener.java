/*
 * Click handler that cancels the given dialog. Dialog.cancel, unlike dismiss, also invokes any
 * OnCancelListener registered on that dialog.
 */
package com.yy.only.base.fragment;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;
    final Dialog                      dialog;

    DialogCancelListener(ThemeViewPagerFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
    }
}
