/*
 * Negative-button handler of the delete confirmation. It only dismisses the dialog and leaves the
 * theme list and the fragment state untouched.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
    final DeleteThemeClickListener parent;

    DialogDismissListener(DeleteThemeClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
