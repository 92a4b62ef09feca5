/*
 * Closes the ad screen on click, but first starts a download of the advertised app when the
 * checkbox is ticked and that package is not yet installed.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.CheckBox;

import com.yy.only.base.service.DownloadService;
import com.yy.only.base.utils.AppUtils;

class AdDownloadClickListener implements View.OnClickListener {
    final AdActivity activity;
    final CheckBox checkBox;

    AdDownloadClickListener(AdActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold, so an already installed package skips the download even with
        // the box ticked.
        if (checkBox.isChecked() && !AppUtils.isAppInstalled(activity.adModel.getAppModel().getPackageName())) {
            DownloadService.startDownload(activity, activity.adModel.getAppModel());
        }
        activity.finish();
    }
}
