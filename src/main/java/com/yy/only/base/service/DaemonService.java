package com.yy.only.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yy.only.base.utils.DebugLog;

import java.io.File;

/**
 * Starts the app's native watchdog (the executable "daemon" in the app's files dir, which restarts
 * LockerService when the process is killed) on a worker thread, then stops. No such executable is
 * shipped, so this only logs that it is missing.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File execFile = new File(getFilesDir(), "daemon");
        String path = execFile.getAbsolutePath();
        // The daemon gets "package/class" of LockerService as its argument.
        String component = getPackageName() + "/" + LockerService.class.getName();
        // Runs on its own thread because runCommand waits for each command to end.
        new Thread(new DaemonExecRunnable(this, execFile, "chmod 700 " + path, path + " " + component)).start();
        // Not sticky: the system does not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    void runCommand(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            // Waits so that the chmod command finishes before the executable is started.
            process.waitFor();
        } catch (Exception e) {
            DebugLog.w("DaemonExec failed: " + command);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
