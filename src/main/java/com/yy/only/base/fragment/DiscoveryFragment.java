/*
 * Shows a list of apps from AppDownloadManager, each row with an action button whose label and
 * look follow that app's download state. The fragment registers for the manager's state and change
 * callbacks in onResume and removes them in onPause, so row updates only arrive while it is
 * resumed. onAppsLoaded refills the shared apps list, which the adapter, the visible-row lookups
 * and the selection restore all index into. Download and progress callbacks find the on-screen row
 * by package name and redraw it, while rows off screen get their current state when getView binds
 * them again.
 */
package com.yy.only.base.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.base.view.ProgressView;

import java.util.ArrayList;

public class DiscoveryFragment extends BaseFragment implements AppDownloadManager.AppStateListener,
        AppDownloadManager.AppChangeListener {

    private ImageLoader imageLoader;
    private ListView listView;
    private AppListAdapter adapter;
    private View loadingView;
    /**
     * Backing data for the adapter, filled only by onAppsLoaded; list position i in the adapter is
     * apps.get(i).
     */
    private ArrayList<AppModel> apps;
    /**
     * Once the data is loaded, the list scrolls to the entry with this app's package name.
     */
    private AppModel selectedApp;
    private boolean pendingFlag = false;
    /**
     * Read from the hosting activity's intent; when true, performAction sends report events before
     * starting a download.
     */
    private boolean fromLockscreen = false;

    @Override
    public void onAppsLoaded(ArrayList<AppDownloadManager.AppInfo> list) {
        apps.clear();
        for (AppDownloadManager.AppInfo appInfo : list) {
            apps.add(appInfo.model);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (selectedApp != null) {
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).getPackageName().equals(selectedApp.getPackageName())) {
                    listView.setSelection(i);
                    break;
                }
            }
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root takes no layout parameters from a container.
        View view = inflater.inflate(R.layout.app_list_activity, null);
        // The list and adapter are created fresh for each new view, so data shown before must
        // arrive again through onAppsLoaded.
        apps = new ArrayList<>();
        imageLoader = new ImageLoader();
        listView = (ListView) view.findViewById(R.id.app_list);
        adapter = new AppListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DiscoveryItemClickListener(this));
        loadingView = view.findViewById(R.id.loading);

        // The title bar is taken out of its parent when the layout has one, so the list shows
        // without it inside this fragment.
        View titleView = view.findViewById(R.id.title_bar);
        if (titleView != null) {
            ViewGroup group = (ViewGroup) titleView.getParent();
            group.removeView(titleView);
        }

        // A missing extra reads as false, so reporting stays off unless the caller sets it.
        Intent intent = getActivity().getIntent();
        fromLockscreen = intent.getBooleanExtra("EXTRA_SOURCE_FROM_LOCKSCREEN", false);

        // apps was emptied just above, so this loop finds nothing here. The selection is actually
        // restored in onAppsLoaded once data arrives.
        if (selectedApp != null) {
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).getPackageName().equals(selectedApp.getPackageName())) {
                    listView.setSelection(i);
                    break;
                }
            }
        }

        return view;
    }

    /**
     * Child i of the ListView shows adapter position getFirstVisiblePosition() + i; with the first
     * visible row at 5, child 2 is apps.get(7). Each such row is redrawn from the manager's
     * current state for that app.
     */
    private void refreshVisibleItems() {
        int n = listView.getChildCount();
        for (int i = 0; i < n; i++) {
            int position = listView.getFirstVisiblePosition() + i;
            AppModel app = apps.get(position);
            View childView = listView.getChildAt(i);
            if (childView != null && childView.getTag() != null && childView.getTag() instanceof AppViewHolder) {
                ((AppViewHolder) childView.getTag()).updateActionState(app, AppDownloadManager.getInstance().getAppState(app));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are added before the refresh calls so that any callback those calls trigger
        // reaches this fragment.
        AppDownloadManager.getInstance().addAppChangeListener(this);
        AppDownloadManager.getInstance().addAppStateListener(this);
        // Rows are redrawn from the state the manager already holds before it is asked to refresh,
        // so the screen is current at once on return.
        refreshVisibleItems();
        AppDownloadManager.getInstance().refreshStates();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppDownloadManager.getInstance().removeAppStateListener(this);
        AppDownloadManager.getInstance().removeAppChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed on to the manager, whatever the request code.
        AppDownloadManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scans only the rows now on screen, matching by package name, and returns null when the app
     * is not visible, so callers must check for null. Rows off screen need no update here because
     * getView reads the state again when they scroll in.
     */
    public AppViewHolder findItemHolder(AppModel app) {
        int n = listView.getChildCount();
        for (int i = 0; i < n; i++) {
            int position = listView.getFirstVisiblePosition() + i;
            if (apps.get(position).getPackageName().equals(app.getPackageName())) {
                View childView = listView.getChildAt(i);
                if (childView != null && childView.getTag() != null && childView.getTag() instanceof AppViewHolder) {
                    return (AppViewHolder) childView.getTag();
                }
            }
        }

        return null;
    }

    @Override
    public void onAppDownloaded(AppModel app) {
        // Both the success and failure callbacks redraw the row from the state the manager
        // reports, not from which callback fired.
        AppViewHolder holder = findItemHolder(app);
        if (holder != null) {
            holder.updateActionState(app, AppDownloadManager.getInstance().getAppState(app));
        }
    }

    @Override
    public void onAppDownloadFailed(AppModel app) {
        AppViewHolder holder = findItemHolder(app);
        if (holder != null) {
            holder.updateActionState(app, AppDownloadManager.getInstance().getAppState(app));
        }
    }

    @Override
    public void onAppInfoChanged(AppDownloadManager.AppInfo appInfo) {

    }

    @Override
    public void onAppDownloadProgress(AppModel app, int progress) {
        // Only the progress bar moves here; the button keeps its label until a state callback or
        // rebind redraws it.
        AppViewHolder holder = findItemHolder(app);
        if (holder != null) {
            holder.progressView.setProgress(progress);
        }
    }

    /**
     * Binds rows from apps; getItem returns the position itself rather than a model.
     */
    class AppListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppViewHolder holder;
            // A new row is built only when there is no recycled view; its child views are looked
            // up once and kept in the holder stored as the view's tag.
            if (convertView == null) {
                FitScaleFrameLayout view = (FitScaleFrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.app_list_item_new, parent, false);
                convertView = view;
                view.setFitMode(1);
                // The row is sized by FitScaleFrameLayout to an 86:35 width-to-height ratio.
                view.setAspectRatio(86, 35);
                holder = new AppViewHolder();
                holder.iconView = (ImageView) view.findViewById(R.id.app_image);
                holder.nameView = (TextView) view.findViewById(R.id.app_name);
                holder.sizeView = (TextView) view.findViewById(R.id.app_size);
                holder.detailView = view.findViewById(R.id.app_download_detail);
                holder.progressView = (ProgressView) view.findViewById(R.id.app_download_progress);
                holder.actionButton = (Button) view.findViewById(R.id.app_action);
                convertView.setTag(holder);
            } else {
                holder = (AppViewHolder) convertView.getTag();
            }
            AppModel app = apps.get(position);
            String bgImagePath = app.getAppBgImage();
            // The image is reloaded only when the recycled row was bound to a different package
            // (or to none) and the path is not empty. It is first cleared to transparent so the
            // earlier app's image does not show while the new one loads. When the path is empty
            // the image view is left as it was.
            if ((holder.boundApp == null || !holder.boundApp.getPackageName().equals(app.getPackageName())) && !TextUtils.isEmpty(bgImagePath)) {
                holder.iconView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The cache file name is the cache directory followed by the path's hashCode, so
                // the same path always maps to the same file.
                imageLoader.display(holder.iconView, null, bgImagePath, StoragePaths.getImageCacheDir()+bgImagePath.hashCode(), true);
            }
            holder.boundApp = app;
            holder.nameView.setText(app.getAppName());
            // Multiplying by 1.0 makes the division floating point: 1572864 bytes gives 1.50 / 1 =
            // 1.50 and prints "1.50MB".
            holder.sizeView.setText(String.format("%.2fMB", app.getAppSize() * 1.0 / 1024 / 1024));
            holder.updateActionState(app, AppDownloadManager.getInstance().getAppState(app));
            // A new listener is set on every bind so it carries this row's current holder and app,
            // since a recycled row may now show a different app.
            holder.actionButton.setOnClickListener(new AppActionClickListener(this, holder, app));
            return convertView;
        }
    }

    /**
     * Holds the child views of one row plus boundApp, the model that row last displayed, which
     * getView uses to skip reloading the same image.
     */
    class AppViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
        public View detailView;
        public ProgressView progressView;
        public Button actionButton;
        public AppModel boundApp;

        /**
         * Sets which of name and detail views is visible, the button text and colors, and for
         * states 3 and 1 the progress from the manager. States 0 and 4 give the same look, and 3
         * and 1 differ only in the button label. Any other value hits no case and leaves the row
         * as it was.
         */
        public void updateActionState(AppModel app, int state) {
            switch (state) {
                case 0:
                    nameView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.INVISIBLE);
                    actionButton.setText(R.string.download);
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
                    break;
                case 3: {
                    nameView.setVisibility(View.INVISIBLE);
                    detailView.setVisibility(View.VISIBLE);
                    progressView.setProgress(AppDownloadManager.getInstance().getDownloadProgress(app));
                    actionButton.setText(R.string.app_download_pause);
                    actionButton.setTextColor(Color.rgb(71, 71, 87));
                    actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                }
                break;
                case 2:
                    nameView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.INVISIBLE);
                    actionButton.setText(R.string.app_install);
                    actionButton.setTextColor(Color.rgb(71, 71, 87));
                    actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                    break;
                case 5:
                    nameView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.INVISIBLE);
                    actionButton.setText(R.string.app_open);
                    actionButton.setTextColor(Color.rgb(71, 71, 87));
                    actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                    break;
                case 1:
                    nameView.setVisibility(View.INVISIBLE);
                    detailView.setVisibility(View.VISIBLE);
                    progressView.setProgress(AppDownloadManager.getInstance().getDownloadProgress(app));
                    actionButton.setText(R.string.app_download_resume);
                    actionButton.setTextColor(Color.rgb(71, 71, 87));
                    actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                    break;
                case 4:
                    nameView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.INVISIBLE);
                    actionButton.setText(R.string.download);
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
                    break;
            }
        }

        /**
         * Actions 0 and 4 follow the same path: optional reporting, then either a download through
         * the manager or a Play Store page. Whatever the action, the row is then redrawn from the
         * state the manager reports afterwards.
         */
        public void performAction(AppModel app, int action) {
            switch (action) {
                case 0:
                    if (fromLockscreen) {
                        ReportHelper.reportEvent("download_app_by_second_screen");
                        ReportHelper.reportAppDownload(app);
                    }
                    String downloadUrl = app.getAppDownloadUrl();
                    // A download URL pointing at a Play Store app page is not downloaded directly;
                    // the store is opened for the package instead.
                    if (!downloadUrl.contains("play.google.com/store/apps")) {
                        AppDownloadManager.getInstance().startDownload(app);
                    } else {
                        String packageName = app.getPackageName();
                        try {
                            // The market: scheme is tried first; when no activity handles it,
                            // ActivityNotFoundException sends the user to the same page as an
                            // https link instead.
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + packageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            getActivity().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("https://play.google.com/store/apps/details?id="
                                                    + packageName)));
                        }
                    }

                    // The progress bar starts from zero for the new download or store visit.
                    progressView.setProgress(0);

                    break;
                case 1:
                    AppDownloadManager.getInstance().startDownload(app);
                    break;
                case 3:
                    AppDownloadManager.getInstance().pauseDownload(app);
                    break;
                case 2:
                    AppDownloadManager.getInstance().installApp(getActivity(), app);
                    break;
                case 5:
                    AppDownloadManager.getInstance().openApp(getActivity(), app);
                    break;
                case 4:
                    if (fromLockscreen) {
                        ReportHelper.reportEvent("download_app_by_second_screen");
                        ReportHelper.reportAppDownload(app);
                    }
                    if (!app.getAppDownloadUrl().contains("play.google.com/store/apps")) {
                        AppDownloadManager.getInstance().startDownload(app);
                    } else {
                        String packageName = app.getPackageName();
                        try {
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + packageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            getActivity().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("https://play.google.com/store/apps/details?id="
                                                    + packageName)));
                        }
                    }

                    progressView.setProgress(0);

                    break;
            }
            // Reading the state again after the action lets the button reflect whatever the
            // manager now reports, for example after a pause.
            updateActionState(app, AppDownloadManager.getInstance().getAppState(app));
        }

    }
}
