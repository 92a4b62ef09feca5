package com.yy.only.base.fragment;

import android.app.Dialog;
import android.view.View;

import com.yy.only.base.utils.DialogUtils;

/**
 * Confirm button of the upgrade dialog: closes it and opens the app store, where the newer app
 * that reads the theme is had.
 */
class UpgradeConfirmListener implements View.OnClickListener
{
    final ThemeViewPagerFragment fragment;
    final Dialog                 dialog;

    UpgradeConfirmListener(ThemeViewPagerFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        DialogUtils.openAppStore(fragment.getActivity());
    }
}
