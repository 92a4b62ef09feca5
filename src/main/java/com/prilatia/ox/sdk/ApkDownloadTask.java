/*
 * Downloads an APK over HTTP on a background thread into the app's external cache directory, then
 * hands the file to the system package installer. onPreExecute takes a partial wake lock and shows
 * the caller's progress dialog. doInBackground streams the body while publishing percentages.
 * onPostExecute or onCancelled then release the lock and dismiss the dialog. execute must be
 * called from the UI thread with the URL as its first argument.
 */
package com.prilatia.ox.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk下载
 */

public class ApkDownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private PowerManager.WakeLock wakeLock;
    ProgressDialog progressDialog;

    /**
     * Appended to the external cache directory path; every download writes this same name, so a
     * new download replaces the previous APK.
     */
    String fileName = "/file.apk";
    String downloadDir = "/sdcard/";

    public ApkDownloadTask(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * Returns null when the install was launched or the task was cancelled. On failure it returns
     * a message: the status line for a non-200 response, or the exception text for any error.
     */
    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();


            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }


            // This is -1 when the server sends no length; then no progress is published and the
            // dialog keeps whatever state the caller gave it.
            int fileLength = connection.getContentLength();


            input = connection.getInputStream();

            String apkPath = context.getExternalCacheDir() + fileName;

            output = new FileOutputStream(apkPath);

            byte data[] = new byte[8192];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {

                // Cancellation is checked once per 8 KB chunk, so a cancel takes effect at the
                // next read.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;

                // total is a long, so total * 100 cannot overflow on large files; for example,
                // 4,096,000 of 8,192,000 bytes publishes 50.
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }

            output.close();
            if (input != null) {
                input.close();
            }

            // The install starts only after the file is fully written and closed, still on the
            // worker thread.
            File apkFile = new File(apkPath);
            installApk(apkFile);


        } catch (Exception e) {
            return e.toString();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // Keeps the CPU running if the screen turns off mid-download.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        wakeLock.acquire();
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // The first update turns the dialog into a determinate 0 to 100 bar matching the
        // percentages from doInBackground.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }

    /**
     * The result string is ignored; a subclass overriding this takes over releasing the wake lock
     * and dismissing the dialog.
     */
    protected void onDownloadFinished(String result) {
        wakeLock.release();
        progressDialog.dismiss();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        wakeLock.release();
        progressDialog.dismiss();
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // Before API 24 the installer gets a plain file URI. From 24 on, file URIs cannot be
        // shared with other apps, so a FileProvider content URI with a temporary read grant is
        // used.
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        } else {
            // getUriForFile throws unless a FileProvider with this authority, covering the cache
            // directory, is declared.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider",apkFile),
                    "application/vnd.android.package-archive");
            intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
