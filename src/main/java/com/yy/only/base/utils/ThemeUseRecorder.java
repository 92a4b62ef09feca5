/*
 * Reports a theme's use to the server once it has stayed applied for ten minutes. recordApply
 * keeps the applied theme in fields and preferences and posts ThemeReportTask 600000 ms later;
 * applying a different theme cancels the pending report through clearRecord. When the instance is
 * created the stored record is read back and the task is posted for the remaining time, so the
 * countdown survives a restart.
 */
package com.yy.only.base.utils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.storage.PreferenceHelper;

import org.apache.http.util.TextUtils;

public class ThemeUseRecorder {

    private static ThemeUseRecorder instance;

    String themeId;

    long serverId;

    private Runnable reportTask;

    public static ThemeUseRecorder getInstance() {
        if (instance == null) {
            instance = new ThemeUseRecorder();
        }
        return instance;
    }

    private ThemeUseRecorder() {
        themeId = "NO_THEME_ID";
        serverId = -1;
        reportTask = new ThemeReportTask(this);

        try {
            String recordJson = PreferenceHelper.getString2("PREFS_KEY_THEME_APPLY_REPORT_RECORD", "");
            if (!TextUtils.isEmpty(recordJson)) {
                Gson gson = new Gson();
                ThemeApplyRecord record = gson.fromJson(recordJson, ThemeApplyRecord.class);
                if (record != null) {
                    themeId = record.themeId;
                    serverId = record.serverId;
                    // schedule task
                    long nowStamp = System.currentTimeMillis();
                    // Remaining delay, never negative: applied 240000 ms ago gives 360000 ms;
                    // applied 720000 ms ago gives 0, so the report runs at once.
                    long schedule = Math.max(0, 600 * 1000 - (nowStamp - record.applyTimestamp));
                    BaseApplication.getInstance().getHandler().postDelayed(reportTask, schedule);
                }
            }
        } catch (Exception ex) {
        }

    }

    public void recordApply(String themeId, long serverId) {
        // do nothing if same theme applied
        if (this.themeId.compareTo(themeId) != 0) {
            clearRecord();
            // new apply record only if a server-theme applied
            if (serverId != -1) {
                this.themeId = themeId;
                this.serverId = serverId;
                // schedule task with 10 min timeout
                BaseApplication.getInstance().getHandler().postDelayed(reportTask, 600 * 1000);
            }
            // save the record
            ThemeApplyRecord record = new ThemeApplyRecord();
            record.themeId = this.themeId;
            record.serverId = this.serverId;
            record.applyTimestamp = System.currentTimeMillis();
            Gson gson = new Gson();
            PreferenceHelper.putString("PREFS_KEY_THEME_APPLY_REPORT_RECORD", gson.toJson(record));
        }
    }

    static class ThemeApplyRecord {
        @SerializedName("themeId")
        String themeId;

        @SerializedName("serverId")
        long serverId;

        @SerializedName("applyTimestamp")
        long applyTimestamp;
    }

    public void clearRecord() {
        BaseApplication.getInstance().getHandler().removeCallbacks(reportTask);
        this.themeId = "NO_THEME_ID";
        this.serverId = -1;
        PreferenceHelper.putString("PREFS_KEY_THEME_APPLY_REPORT_RECORD", "");
    }
}
