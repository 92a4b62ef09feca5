package com.yy.only.base.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.yy.only.base.R;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Downloads a recommended app through AppDownloadManager and shows the download's progress in a
 * notification with the app's icon; stops when no download it started is left.
 */
public class DownloadService extends Service implements AppDownloadManager.AppStateListener {
    final Map<String, Bitmap> iconCache = new HashMap<>();
    /**
     * Picasso holds its targets weakly, so each icon load is kept here until it ends.
     */
    final Set<AppIconTarget> pendingTargets = new HashSet<>();
    /**
     * Package names of downloads started here. Progress and results for other packages are
     * ignored, and the service stops once this set is empty.
     */
    private final Set<String> downloading = new HashSet<>();

    public static void startDownload(Context context, AppModel app) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("KEY_APP_MODEL", app);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notifications are built for the channel "default", which must exist on Android O and
        // later before anything is posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LockerService.createNotificationChannel2(this);
        }
        AppDownloadManager.getInstance().addStateListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with no intent, or an intent without an app, only checks whether the service
        // can stop.
        AppModel app = intent == null ? null : (AppModel) intent.getSerializableExtra("KEY_APP_MODEL");
        if (app == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        AppIconTarget target = new AppIconTarget(this, app);
        pendingTargets.add(target);
        Picasso.with(this).load(app.getAppIconUrl()).into(target);
        // Added before the download starts, so progress reported at once is not dropped.
        downloading.add(app.getPackageName());
        showProgress(app, 0);
        AppDownloadManager.getInstance().startDownload(app);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Paired with the listener added in onCreate.
        AppDownloadManager.getInstance().removeStateListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onAppDownloaded(AppModel app) {
        finishDownload(app, R.string.apk_download_complete);
    }

    @Override
    public void onAppDownloadFailed(AppModel app) {
        finishDownload(app, R.string.apk_download_failed);
    }

    @Override
    public void onAppDownloadProgress(AppModel app, int progress) {
        if (downloading.contains(app.getPackageName())) {
            showProgress(app, progress);
        }
    }

    private void showProgress(AppModel app, int progress) {
        NotificationCompat.Builder builder = buildNotification(app)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true);
        // The id is the hash of the package name, so progress and result replace each other for
        // the same app. Two names with equal hashes would share one notification.
        getNotificationManager().notify(app.getPackageName().hashCode(), builder.build());
    }

    private void finishDownload(AppModel app, int textId) {
        // remove returns false for a download this service did not start or has already finished,
        // so a repeated result changes nothing.
        if (!downloading.remove(app.getPackageName())) {
            return;
        }
        NotificationCompat.Builder builder = buildNotification(app)
                .setContentText(getString(textId))
                .setAutoCancel(true);
        getNotificationManager().notify(app.getPackageName().hashCode(), builder.build());
        stopIfIdle();
    }

    private NotificationCompat.Builder buildNotification(AppModel app) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.drawable.appicon_48)
                .setContentTitle(app.getAppName());
        // The icon appears only once its load has finished; notifications posted before that have
        // none.
        Bitmap icon = iconCache.get(app.getPackageName());
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        return builder;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void stopIfIdle() {
        if (downloading.isEmpty()) {
            stopSelf();
        }
    }
}
