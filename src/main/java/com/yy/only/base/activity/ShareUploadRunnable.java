/*
 * Runnable that shows the theme share dialog for the given path with the activity's share helper,
 * then records in preferences that the share upload happened.
 */
package com.yy.only.base.activity;

import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.DialogUtils;

class ShareUploadRunnable implements Runnable {


    final BaseThemeActivity activity;
    final String path;

    ShareUploadRunnable(BaseThemeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        DialogUtils.showThemeShareDialog(activity, path, true, false, activity.shareHelper);
        PreferenceHelper.putBoolean("PREFERENCE_DID_SHAREUPLOAD", true);
    }

}
