package com.yy.only.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.AppUtils;
import com.yy.only.base.utils.NetworkImageManager;
import com.yy.only.base.utils.ProviderAuthority;
import com.yy.only.base.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lazily created singleton that holds the recommended app list, downloads apps as apk files and
 * installs and opens them. State codes: 0 not downloaded, 1 paused, 2 downloaded, 3 downloading,
 * 4 download failed, 5 installed.
 */
public class AppDownloadManager {
    private static final String KEY_APP_LIST = "KEY_APP_LIST_CACHE";
    /**
     * This is the request code for the installer; onActivityResult reacts to this code only.
     */
    private static final int REQUEST_CODE_INSTALL = 0x4150;
    /**
     * This is how many apps one list request asks for.
     */
    private static final int APP_LIST_COUNT = 50;

    private static AppDownloadManager instance;

    /**
     * There is one task per package, kept while paused so that startDownload resumes it. getState
     * trusts states 1 and 3 only while the task is here.
     */
    final Map<String, com.duowan.mobile.netroid.toolbox.d.a_2> downloadTasks = new HashMap<>();
    /**
     * Keyed by package name, like downloadProgress.
     */
    final Map<String, Integer> appStates = new HashMap<>();
    final Map<String, Integer> downloadProgress = new HashMap<>();
    final List<AppStateListener> appStateListeners = new ArrayList<>();
    final List<AppChangeListener> appChangeListeners = new ArrayList<>();
    /**
     * Guarded by this object's monitor. refreshApps replaces the list instead of clearing it.
     */
    private ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * These are packages asked for by downloadApp before their app was in the list. It is a set,
     * so asking twice queues once.
     */
    private final Set<String> pendingPackages = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so threads racing on first use still share one instance.
     */
    public static synchronized AppDownloadManager getInstance() {
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }

    private AppDownloadManager() {
    }

    /**
     * Loads the list saved by the last successful request; runs off the main thread too.
     */
    public synchronized void initialize() {
        String json = PreferenceHelper.getString2(KEY_APP_LIST, null);
        // This fills only an empty list, so a cached list never replaces one already loaded.
        if (!TextUtils.isEmpty(json) && apps.isEmpty()) {
            ArrayList<AppInfo> cached = new Gson().fromJson(json, new AppListTypeToken(this).getType());
            if (cached != null) {
                apps = cached;
            }
        }
    }

    /**
     * Loads the cached list and asks the server for the current one.
     */
    public void init() {
        // The cache goes first, so listeners have a list while the request runs.
        initialize();
        refresh();
    }

    public void refresh() {
        ServerApi.getAppList(0, 0, APP_LIST_COUNT, new AppListResponseHandler(this));
    }

    public void refreshStates() {
        refresh();
    }

    public synchronized ArrayList<AppInfo> getApps() {
        // This returns a copy, so callers may iterate while the list is replaced or extended.
        return new ArrayList<>(apps);
    }

    static boolean isListChanged(AppDownloadManager manager, ArrayList<AppModel> models) {
        synchronized (manager) {
            // Only package names are compared, in order, so the same packages in another order
            // count as changed.
            if (manager.apps.size() != models.size()) {
                return true;
            }
            for (int i = 0; i < models.size(); i++) {
                if (!TextUtils.equals(manager.apps.get(i).model.getPackageName(), models.get(i).getPackageName())) {
                    return true;
                }
            }
            return false;
        }
    }

    static void refreshApps(AppDownloadManager manager, ArrayList<AppModel> models) {
        synchronized (manager) {
            // appendApps then also drops repeats within models, keeping the first entry of each
            // package.
            manager.apps = new ArrayList<>();
        }
        appendApps(manager, models);
    }

    /**
     * Adds the apps whose package is not in the list yet, and saves the list.
     */
    static void appendApps(AppDownloadManager manager, ArrayList<AppModel> models) {
        synchronized (manager) {
            for (AppModel model : models) {
                if (manager.findApp(model.getPackageName()) == null) {
                    manager.apps.add(new AppInfo(model));
                }
            }
            // The whole list is saved on each call, even when nothing was added.
            PreferenceHelper.putString(KEY_APP_LIST, new Gson().toJson(manager.apps));
        }
    }

    void notifyAppsLoaded() {
        ArrayList<AppInfo> list = getApps();
        // The loop runs over a copy, so a listener may remove itself while being called.
        for (AppChangeListener listener : new ArrayList<>(appChangeListeners)) {
            listener.onAppsLoaded(list);
        }
        // Downloads asked for by package name before the list was there start now.
        if (!pendingPackages.isEmpty()) {
            handler.post(new DelayedStartTask(this));
        }
    }

    /**
     * Starts the downloads asked for by package name whose app is in the list; with
     * clearPending the ones not found are dropped too.
     */
    static void scheduleDownloads(AppDownloadManager manager, boolean clearPending) {
        // The loop runs over a copy, since found packages are removed inside it.
        for (String packageName : new ArrayList<>(manager.pendingPackages)) {
            AppInfo info = manager.findApp(packageName);
            if (info != null) {
                manager.pendingPackages.remove(packageName);
                manager.startDownload(info.model);
            }
        }
        if (clearPending) {
            manager.pendingPackages.clear();
        }
    }

    synchronized AppInfo findApp(String packageName) {
        for (AppInfo info : apps) {
            // Entries without a model are skipped, and the first match wins. A null package name
            // matches a model whose name is null too.
            if (info.model != null && TextUtils.equals(info.model.getPackageName(), packageName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Downloads the app of that package, waiting for the list when it is not loaded yet.
     */
    public void downloadApp(String packageName) {
        AppInfo info = findApp(packageName);
        if (info != null) {
            startDownload(info.model);
        } else {
            // The package is queued until the list arrives, and the refresh asks for it.
            pendingPackages.add(packageName);
            refresh();
        }
    }

    /**
     * Resumes a paused download, or starts a new one into the apk path of the package.
     */
    public void startDownload(AppModel app) {
        String packageName = app.getPackageName();
        com.duowan.mobile.netroid.toolbox.d.a_2 task = downloadTasks.get(packageName);
        // Only a new task resets the progress to 0; a paused task continues from where it stopped.
        if (task != null) {
            task.c();
        } else {
            downloadProgress.put(packageName, 0);
            task = NetworkImageManager.enqueueImage(StoragePaths.getApkPath(packageName), app.getAppDownloadUrl(),
                    new AppDownloadListener(this, app));
            downloadTasks.put(packageName, task);
        }
        // The state becomes 3 in both cases, but listeners hear of it only if the app is in the
        // list.
        appStates.put(packageName, 3);
        notifyAppChanged(packageName);
    }

    public void pauseDownload(AppModel app) {
        com.duowan.mobile.netroid.toolbox.d.a_2 task = downloadTasks.get(app.getPackageName());
        // Without a task, nothing changes.
        if (task != null) {
            task.b();
            appStates.put(app.getPackageName(), 1);
            notifyAppChanged(app.getPackageName());
        }
    }

    private void notifyAppChanged(String packageName) {
        AppInfo info = findApp(packageName);
        if (info != null) {
            for (AppChangeListener listener : new ArrayList<>(appChangeListeners)) {
                listener.onAppInfoChanged(info);
            }
        }
    }

    public int getState(AppModel app) {
        String packageName = app.getPackageName();
        // Order matters here: an installed app is 5 whatever state was recorded.
        if (AppUtils.isAppInstalled(packageName)) {
            return 5;
        }
        Integer state = appStates.get(packageName);
        // Paused or downloading counts only while its task exists.
        if (state != null && (state == 1 || state == 3) && downloadTasks.containsKey(packageName)) {
            return state;
        }
        // An apk on disk means 2 only with no recorded state or a recorded 2. A recorded 3 whose
        // task is gone, with the apk present, falls through to 0.
        if (new File(StoragePaths.getApkPath(packageName)).exists() && (state == null || state == 2)) {
            return 2;
        }
        return state != null && state == 4 ? 4 : 0;
    }

    public int getDownloadState(AppModel app) {
        return getState(app);
    }

    public int getAppState(AppModel app) {
        return getState(app);
    }

    public int getAppStatus(AppModel app) {
        return getState(app);
    }

    public int getProgress(AppModel app) {
        // Packages never started report 0.
        Integer progress = downloadProgress.get(app.getPackageName());
        return progress != null ? progress : 0;
    }

    public int getDownloadProgress(AppModel app) {
        return getProgress(app);
    }

    /**
     * Opens the system installer for the downloaded apk, from a non-activity context.
     */
    public void installApp(AppModel app) {
        Intent intent = createInstallIntent(app);
        if (intent != null) {
            // This flag is needed to start an activity from the application context, which is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(intent);
        }
    }

    public void installApp(Activity activity, AppModel app) {
        Intent intent = createInstallIntent(app);
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_INSTALL);
        }
    }

    private Intent createInstallIntent(AppModel app) {
        File apk = new File(StoragePaths.getApkPath(app.getPackageName()));
        if (!apk.exists()) {
            return null;
        }
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, ProviderAuthority.getFileProviderAuthority(context), apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    public void openApp(Context context, AppModel app) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // When the app is not installed there is no launch intent, and nothing happens.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Back from the installer: the lists are told again so their rows show the new states.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not looked at. notifyAppsLoaded also posts any pending downloads.
        if (requestCode == REQUEST_CODE_INSTALL) {
            notifyAppsLoaded();
        }
    }

    public void addStateListener(AppStateListener listener) {
        // Adding the same listener twice keeps one entry, and the same holds for change listeners.
        if (!appStateListeners.contains(listener)) {
            appStateListeners.add(listener);
        }
    }

    public void removeStateListener(AppStateListener listener) {
        appStateListeners.remove(listener);
    }

    public void addListener(AppStateListener listener) {
        addStateListener(listener);
    }

    public void removeListener(AppStateListener listener) {
        removeStateListener(listener);
    }

    public void addAppStateListener(AppStateListener listener) {
        addStateListener(listener);
    }

    public void removeAppStateListener(AppStateListener listener) {
        removeStateListener(listener);
    }

    public void addChangeListener(AppChangeListener listener) {
        if (!appChangeListeners.contains(listener)) {
            appChangeListeners.add(listener);
        }
    }

    public void removeChangeListener(AppChangeListener listener) {
        appChangeListeners.remove(listener);
    }

    public void addAppChangeListener(AppChangeListener listener) {
        addChangeListener(listener);
    }

    public void removeAppChangeListener(AppChangeListener listener) {
        removeChangeListener(listener);
    }

    public static class AppInfo {
        public AppModel model;

        public AppInfo(AppModel model) {
            this.model = model;
        }
    }

    public interface AppStateListener {
        void onAppDownloaded(AppModel app);

        void onAppDownloadFailed(AppModel app);

        void onAppDownloadProgress(AppModel app, int progress);
    }

    public interface AppChangeListener {
        void onAppsLoaded(ArrayList<AppInfo> list);

        void onAppInfoChanged(AppInfo appInfo);
    }
}
