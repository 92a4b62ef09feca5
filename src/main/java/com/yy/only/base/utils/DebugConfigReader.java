/*
 * Background task that switches DebugLog on or off from the first line of config.txt at the root
 * of external storage; DebugLog.startConfigReader runs it on a new thread. A missing or unreadable
 * file, an empty first line or a read error leaves the current setting unchanged.
 */
package com.yy.only.base.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.http.util.TextUtils;

final class DebugConfigReader implements Runnable {
    @Override
    public void run() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "config.txt");
        if (!file.exists() || !file.canRead()) {
            return;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line = br.readLine();
            String config = "";
            if (line != null) {
                config = line.trim();
            }
            // This line is written with android Log directly, so it appears even while DebugLog is
            // off.
            Log.d("debug", "debug value ->" + line);
            if (!TextUtils.isEmpty(config)) {
                // A non-empty line turns logging on only if it contains "true" anywhere, so
                // "debug=true" enables logging and "false" disables it.
                DebugLog.setEnabled(config.contains("true"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
