/*
 * Handles the confirm button of the install-first prompt. It sets the boolean preference under
 * that key to true, closes the prompt, then has the ShareDialog pack and share the theme.
 */
package com.yy.only.base.share;

import android.content.DialogInterface;

import com.yy.only.base.storage.PreferenceHelper;

class InstallFirstDialogClickListener implements DialogInterface.OnClickListener {
    final ShareDialog host;

    InstallFirstDialogClickListener(ShareDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceHelper.putBoolean("PREFERENCE_PROMPT_NEED_INSTALL_FIRST", true);
        dialog.dismiss();
        host.packAndShareTheme();
    }
}
