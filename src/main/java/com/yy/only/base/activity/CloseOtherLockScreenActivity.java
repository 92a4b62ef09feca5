/*
 * Lists installed apps that look like lock-screen apps so they can be turned off from their system
 * settings page. onCreate loads a name whitelist from resources and starts a background thread.
 * The thread filters installed apps into installedApps and posts CloseOtherAdapterUpdater to the
 * UI thread. The adapter reads that same list, and a tap opens the system app-details page for the
 * app at that index.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.view.LockLoadingView;
import com.yy.only.base.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CloseOtherLockScreenActivity extends BasicActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Static, refilled from resources on every onCreate and read by the background thread.
     */
    static String[] whiteList;
    ListView listView;
    AppListAdapter adapter;
    LockLoadingView loadingView;
    /**
     * Written by the load thread and read by the adapter and click handler; list index equals row
     * position.
     */
    private List<ApplicationInfo> installedApps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.close_other_lockscreen_view);

        // Must be loaded before the thread starts below, which iterates it.
        whiteList = getResources().getStringArray(R.array.lock_app_white_list);
        TitleBar.setTitle(this, getString(R.string.disable_other_lock));
        listView = (ListView) findViewById(R.id.cola_list_view);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        loadingView = (LockLoadingView) findViewById(R.id.cola_progress_bar);

        installedApps = new ArrayList<>();
        new AppLoadThread().start();
        findViewById(R.id.feed_back).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any failure, such as no activity handling the details action, is swallowed and the tap
        // does nothing.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", installedApps.get(position).packageName, null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    class AppLoadThread extends Thread {
        final CloseOtherLockScreenActivity outer = CloseOtherLockScreenActivity.this;

        @Override
        public void run() {
            PackageManager pm = getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Home-screen activities are queried once and reused for the fuzzy match below.
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            List<ApplicationInfo> appliedApps = pm
                    .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            String appName;
            for (ApplicationInfo app : appliedApps) {
                // loadLabel may return any CharSequence, so it is converted to a String.
                appName = app.loadLabel(pm).toString();
                // This app and apps with an empty label are never listed.
                if (getPackageName().equals(app.packageName) || TextUtils.isEmpty(appName)) {
                    continue;
                }
                // Labels containing the two-character lock-screen term are listed at once.
                if (appName.contains("锁屏")) {
                    installedApps.add(app);
                    continue;
                }
                boolean found = false;
                // Whitelist entries must equal the label exactly.
                for (String name : whiteList) {
                    if (name.equals(appName)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    installedApps.add(app);
                    continue;
                }
                // Labels containing only the single lock character qualify when a home activity's
                // label contains it or is contained in it. The app is added once per matching home
                // activity, so two matches add it twice.
                if (appName.contains("锁")) {
                    for (ResolveInfo info : resolveInfos) {
                        String resolveAppName = info.loadLabel(pm).toString();
                        if (resolveAppName != null && appName != null
                                && (resolveAppName.contains(appName) || appName.contains(
                                resolveAppName))) {
                            installedApps.add(app);
                        }
                    }
                }
            }
            // The list is handed to the UI thread; the updater receives this thread object.
            CloseOtherLockScreenActivity.this.runOnUiThread(new CloseOtherAdapterUpdater(this));
        }
    }

    class AppListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (installedApps == null) {
                return 0;
            }
            return installedApps.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ApplicationInfo.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.other_lockscreen_list_item,
                        null);
            }

            ApplicationInfo info = installedApps.get(position);
            TextView textView = (TextView) convertView.findViewById(R.id.cola_item_app_name);
            textView.setText(info.loadLabel(getPackageManager()));
            ImageView imageView = (ImageView) convertView.findViewById(R.id.cola_item_app_icon);
            Drawable drawable = info.loadIcon(getPackageManager());
            // The icon is set only for a BitmapDrawable with an unrecycled bitmap; otherwise a
            // reused row keeps its previous icon and visibility.
            if (drawable instanceof BitmapDrawable) {
                if (!((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                    imageView.setImageDrawable(info.loadIcon(getPackageManager()));
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

    }
}
