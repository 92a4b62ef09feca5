/*
 * Positive-button handler of the delete dialog. It looks up the theme package at the parent
 * listener's position and removes it through the account sync layer. It then dismisses the dialog
 * and calls the fragment's finishApplying.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

import com.yy.only.base.account.AccountManager;
import com.yy.only.diy.model.ThemePackageModel;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteThemeClickListener parent;

    DeleteConfirmListener(DeleteThemeClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ThemePackageModel model = parent.fragment.themePackages.get(parent.position);
        // Original themes are removed by ID through the theme sync. All others go through the
        // collection sync, which takes the whole model.
        if (model.isOriginalTheme()) {
            AccountManager.getInstance().getThemeSync().removeTheme(model.getThemeID());
        }
        else {
            AccountManager.getInstance().getCollectionSync().removeTheme(model);
        }
        dialog.dismiss();
        parent.fragment.finishApplying();
    }
}
