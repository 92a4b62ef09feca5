/*
 * Handler callback that finishes a scheduled job. It first makes sure LockerService is running,
 * asking it to enter the foreground, and then reports the job as done.
 */
package com.yy.only.base.service;

import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

class JobFinishCallback implements Handler.Callback {
    final JobScedulerService jobService;

    JobFinishCallback(JobScedulerService jobService) {
        this.jobService = jobService;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The extra lets LockerService's first onStartCommand keep running instead of treating the
        // start as a sticky restart and stopping itself.
        if(!jobService.isLockerServiceRunning()){
            Intent intent = new Intent(jobService, LockerService.class);
            intent.putExtra(LockerService.KEY_SHOULD_START_FOREGROUND, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                jobService.startForegroundService(intent);
            } else {
                jobService.startService(intent);
            }
        }
        // msg.obj must hold the job's JobParameters; reschedule is requested only from API 24 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            jobService.jobFinished((JobParameters) msg.obj, true);
        } else {
            jobService.jobFinished((JobParameters) msg.obj, false);
        }
        return true;
    }
}
