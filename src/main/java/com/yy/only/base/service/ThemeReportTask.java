package com.yy.only.base.service;

import com.yy.only.base.report.ReportHelper;

/**
 * Reports the fixed still_theme_apply_succ event; the clock-tick handler posts it one second after
 * reporting the still-applied event.
 */
class ThemeReportTask implements Runnable {
    final LockerService.LockScreenServiceBroadcastReceiver receiver;

    ThemeReportTask(LockerService.LockScreenServiceBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        ReportHelper.reportEvent("still_theme_apply_succ");
    }
}
