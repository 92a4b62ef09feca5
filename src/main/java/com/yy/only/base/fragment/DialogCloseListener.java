/*
 * Click handler that closes the given dialog with Dialog.cancel, so any cancel listener registered
 * on that dialog is also notified.
 */
package com.yy.only.base.fragment;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener
{
    final ThemeViewPagerFragment fragment;
    final Dialog                 dialog;

    DialogCloseListener(ThemeViewPagerFragment fragment, Dialog dialog)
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
