/*
 * Detects whether a process whose command line contains a given text is running. It scans the
 * numeric pid directories under /proc and reads each one's cmdline file. isNumeric filters those
 * directory names, and isProcessRunning returns at the first match.
 */
package com.yy.only.base.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ProcessUtils {
    /**
     * An empty string passes because the loop never runs; a null string throws.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isProcessRunning(String name) {
        try {
            File dir = new File("/proc/");
            // When /proc is absent, is not a directory or is empty, the method answers true, so an
            // unreadable process table is treated as the process being present.
            if (!dir.exists()) {
                DebugLog.info("proc not exist!");
                return true;
            }

            if (!dir.isDirectory()) {
                return true;
            }

            File[] files = dir.listFiles();
            if (files.length == 0) {
                return true;
            }

            // Only numeric entries are process directories; a process that exits mid-scan throws,
            // and that entry is skipped while the scan goes on.
            for (File f : files) {
                String fn = f.getName();
                if (isNumeric(fn)) {
                    try {
                        File cmdFile = new File("/proc/" + fn + "/cmdline");
                        BufferedReader reader = new BufferedReader(new FileReader(cmdFile));
                        String msg;
                        // cmdline separates arguments with NUL bytes rather than newlines, so the
                        // whole command line usually arrives as one line. The test is a plain
                        // substring match: for example, name "sync" matches "/system/bin/rsyncd".
                        while ((msg = reader.readLine()) != null) {
                            if (msg.contains(name)) {
                                reader.close();
                                DebugLog.info("find process:" + name + ", pid:" + fn);
                                return true;
                            }
                        }
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }

        // Reached when no entry matched, and also when an exception escapes the outer try, such as
        // a null directory listing.
        return false;
    }

}
