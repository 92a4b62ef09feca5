/*
 * When the share dialog is dismissed, calls onShareFragmentAttached on the share fragment's l with
 * that fragment; nothing happens if l is null.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

class ThemeShareDismissListener implements DialogInterface.OnDismissListener {
    final ThemeShareLayoutListener host;

    ThemeShareDismissListener(ThemeShareLayoutListener themeShareLayoutListener) {
        host = themeShareLayoutListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (host.host.l != null) {
            host.host.l.onShareFragmentAttached(host.host);
        }
    }
}
