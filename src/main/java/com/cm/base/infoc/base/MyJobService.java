package com.cm.base.infoc.base;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job that scheduleJob sets up: flushes the caches, then schedules the next run.
 */
public class MyJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        KInfocClient client = KInfocClient.getInstance();
        // When the system starts the process only for this job, init has not run yet.
        if (client.context == null) {
            client.context = getApplicationContext();
        }
        client.flushCache(() -> {
            jobFinished(params, false);
            client.scheduleJob();
        });
        // true means the work goes on after return; jobFinished is called from the flush's
        // callback.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // No retry when the system stops the job, because the next run is scheduled after each
        // flush.
        return false;
    }
}
