package com.yy.only.base.service;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Periodic job scheduled by FakeService: restarts LockerService when it is not running (the work
 * is done by JobFinishCallback on the main thread).
 */
public class JobScedulerService extends JobService {
    private final Handler handler = new Handler(Looper.getMainLooper(), new JobFinishCallback(this));

    @Override
    public boolean onStartJob(JobParameters params) {
        // The job parameters travel in the message so the callback can finish the job.
        handler.sendMessage(Message.obtain(handler, 1, params));
        // true: the job stays running until JobFinishCallback finishes it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        handler.removeMessages(1);
        // false: the stopped run is not retried; the periodic schedule stays in place.
        return false;
    }

    boolean isLockerServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // On Android O and later this returns only the app's own services, which is enough to find
        // LockerService.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (LockerService.class.getName().equals(info.service.getClassName())
                    && getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
