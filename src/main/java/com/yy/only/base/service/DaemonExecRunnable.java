/*
 * Runs two shell-style commands through DaemonService in order, then stops that service; a missing
 * exec file is only logged.
 */
package com.yy.only.base.service;

import com.yy.only.base.utils.DebugLog;

import java.io.File;

class DaemonExecRunnable implements Runnable {
    final DaemonService daemonService;
    final File execFile;
    final String firstCommand;
    final String secondCommand;

    DaemonExecRunnable(DaemonService daemonService, File execFile, String firstCommand, String secondCommand) {
        this.daemonService = daemonService;
        this.execFile = execFile;
        this.firstCommand = firstCommand;
        this.secondCommand = secondCommand;
    }

    @Override
    public void run() {
        if (!execFile.exists()) {
            DebugLog.warn("DaemonExec not Exist!");
        }
        // Both commands run even when the file is missing, always first then second, and stopSelf
        // follows only after both calls return.
        daemonService.runCommand(firstCommand);
        daemonService.runCommand(secondCommand);
        daemonService.stopSelf();
    }
}
