/*
 * Sends the pending theme-use report if a server id is set (-1 means none), then resets the
 * recorder and blanks its stored record so the report is not repeated after a restart.
 */
package com.yy.only.base.utils;

import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;

/**
 * Report which theme have been used.
 */

class ThemeReportTask implements Runnable {
    private final ThemeUseRecorder parent;

    ThemeReportTask(ThemeUseRecorder parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.serverId != -1) {
            ServerApi.incrementThemeUseCount(parent.serverId, new ThemeReportCallback(this));
        }

        parent.themeId = "";
        parent.serverId = -1;
        PreferenceHelper.putString("PREFS_KEY_THEME_APPLY_REPORT_RECORD", "");
    }
}
