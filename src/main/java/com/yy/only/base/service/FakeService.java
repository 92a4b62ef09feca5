package com.yy.only.base.service;

import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.yy.only.base.R;

/**
 * Keeps the lock service alive: started at launch and whenever LockerService is destroyed, it
 * (re)starts LockerService in the foreground, schedules the periodic JobScedulerService check and
 * stops again. It shares its foreground notification id with LockerService, so only one
 * notification shows.
 */
public class FakeService extends Service {
    public static final int NOTIFICATION_ID = 0x4c4f;
    private static final int JOB_ID = 0x4c4f;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LockerService.createNotificationChannel2(this);
            Notification notification = new NotificationCompat.Builder(this, "default")
                    .setSmallIcon(R.drawable.appicon_48)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.foreground_tips))
                    .build();
            // On O and later, a service started through startForegroundService must call
            // startForeground soon after it starts, or the system stops the app.
            startForeground(NOTIFICATION_ID, notification);
        }
        Intent lockerIntent = new Intent(this, LockerService.class);
        lockerIntent.putExtra(LockerService.KEY_SHOULD_START_FOREGROUND, true);
        // Starting a service can throw, for example from the background on O and later. The
        // failure is only logged, and the job is still scheduled.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(lockerIntent);
            } else {
                startService(lockerIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleCheckJob();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification is removed before the service stops itself.
            stopForeground(true);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void scheduleCheckJob() {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        // 15 minutes is the shortest period JobScheduler allows. A persisted job survives reboots
        // only with the boot-completed permission.
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobScedulerService.class))
                .setPeriodic(15 * 60 * 1000L)
                .setPersisted(true)
                .build();
        try {
            // Scheduling again with the same id replaces the existing job.
            scheduler.schedule(job);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
