/*
 * Netroid callback for the theme package download that feeds the task's state machine. Success
 * moves it to state 3, and failure logs and reports the error and then moves it to state 4.
 * Progress callbacks update the fragment's progress value. State changes and progress updates are
 * skipped once the task is marked cancelled, so a cancelled download cannot push the state machine
 * further, though errors are still reported.
 */
package com.yy.only.base.fragment;

import android.content.Context;
import android.os.Build;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.wallpaper.NoSpaceLeftListener;

import java.util.HashMap;

class ThemeDownloadCallback extends NoSpaceLeftListener {
    final ThemeViewPagerFragment.ThemeDownloadTask task;

    ThemeDownloadCallback(ThemeViewPagerFragment.ThemeDownloadTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void onSuccess(Object response) {
        onDownloadComplete((Void) response);
    }

    public void onDownloadComplete(Void response) {
        if (!task.cancelled) {
            task.state = 3;
            task.runStateMachine();
        }
    }

    @Override
    public void onError(NetroidError error) {
        DebugLog.error(error.getMessage());
        // The parent no-space listener handles the error before the report event is built.
        super.onError(error);

        HashMap<String, String> map = new HashMap<>();
        // Device and error fields are put into the report map; a failure here is only printed, so
        // the event is still sent.
        try {
            map.put("device_model", Build.MODEL);
            map.put("system_version", Build.VERSION.RELEASE);
            map.put("network_error", error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReportHelper.reportEventWithParams("download_theme_error", map);
        // The error is reported even for a cancelled task, but only a live task changes state.
        if (!task.cancelled) {
            task.state = 4;
            task.runStateMachine();
        }
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        if (!task.cancelled) {
            // The denominator adds the task's expected size, so this file alone reaches 100 only
            // when requiredSize is 0; e.g. 50 of 100 bytes with requiredSize 100 gives 25.
            float progress = downloadedSize * 100.0f / (fileSize + task.requiredSize);
            task.fragment.setProgress((int) progress);
        }
    }
}
