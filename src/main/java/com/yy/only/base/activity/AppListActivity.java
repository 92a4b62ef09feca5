/*
 * Shows a list of downloadable apps that come from the AppDownloadManager singleton and mirrors
 * each app's download state in its row. The activity listens for list changes from onCreate until
 * onDestroy, and onAppsLoaded replaces the list, scrolls to a requested app and hides the loading
 * view. It listens for download callbacks only while resumed, so onResume first redraws the
 * visible rows to catch up. Intent extras can start a download of a model or a package name. Each
 * row's ViewHolder turns a state number into the row's appearance, and performAction runs the
 * action with the same number and then redraws the row from the state read back.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.yy.only.base.manager.AppDownloadManager.AppChangeListener;
import com.yy.only.base.manager.AppDownloadManager.AppInfo;
import com.yy.only.base.manager.AppDownloadManager.AppStateListener;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.AppUtils;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.base.view.ProgressView;
import com.yy.only.base.view.TitleBar;

import java.util.ArrayList;

public class AppListActivity extends BasicActivity implements AppStateListener, AppChangeListener {
    /**
     * Visible until the first onAppsLoaded hides it.
     */
    private View loadingView;
    
    /**
     * Mirrors the manager's list in the same order; list view positions index straight into it.
     */
    private ArrayList<AppModel> appModels;
    private ImageLoader imageLoader;

    private ListView listView;
    private AppListAdapter adapter;
    /**
     * App requested through the intent; onAppsLoaded scrolls to its row, matched by package name.
     */
    private AppModel installModel;
    /**
     * When true, actions 0 and 4 in performAction report analytics events before starting a
     * download.
     */
    private boolean fromLockScreen = false;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.app_list_activity);
        TitleBar.setTitle(this, getString(R.string.fun_app));
        TitleBar.setBackButton(this);
        appModels = new ArrayList<AppModel>();
        imageLoader = new ImageLoader();
        listView = (ListView) findViewById(R.id.app_list);
        adapter = new AppListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener( new AppItemClickListener(this));

        loadingView = findViewById(R.id.loading);
        
    	Intent intent=getIntent();
    	fromLockScreen = intent.getBooleanExtra("EXTRA_SOURCE_FROM_LOCKSCREEN",false);

        // Paired with removeChangeListener in onDestroy, so onAppsLoaded can arrive at any time
        // while the activity exists.
        AppDownloadManager.getInstance().addChangeListener(this);
        
        
        Intent i = getIntent();
        if (i != null) {
            installModel = (AppModel) i.getSerializableExtra("KEY_INSTALL_APPMODEL");
            // A download starts only for an app that is not already installed.
            if ((installModel != null) && !AppUtils.isAppInstalled(installModel.getPackageName())) {
                AppDownloadManager.getInstance().startDownload(installModel);
            }

            // This extra is read as a Serializable and cast to String. The same string is passed
            // to isAppInstalled, so it is treated as a package name.
            String appStr = (String) i.getSerializableExtra("KEY_INSTALL_APP");
            if (appStr != null && !AppUtils.isAppInstalled(appStr)) {
                AppDownloadManager.getInstance().downloadApp(appStr);
            }
        }

        if (installModel != null) {
            for (int j = 0; j < appModels.size(); j++) {
                AppModel model = appModels.get(j);
                if (model.getPackageName().equals(installModel.getPackageName())) {
                    listView.setSelection(j);
                    break;
                }
            }
        }

    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo> list) {
        appModels.clear();
        for (AppInfo appInfo : list) {
            appModels.add(appInfo.model);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (installModel != null) {
            for (int j = 0; j < appModels.size(); j++) {
                AppModel model = appModels.get(j);
                if (model.getPackageName().equals(installModel.getPackageName())) {
                    listView.setSelection(j);
                    break;
                }
            }
        }

        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAppInfoChanged(AppInfo appInfo) {
    }

    /**
     * Child i of the ListView sits at adapter position firstVisible + i. For example, if the first
     * visible position is 7, child 2 is app 9. Only children tagged with a ViewHolder are redrawn.
     */
    private void refreshVisibleItems() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            int position = i + listView.getFirstVisiblePosition();
            AppModel model = appModels.get(position);
            View child = listView.getChildAt(i);
            if (child != null && child.getTag() != null && child.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) child.getTag();
                int state = AppDownloadManager.getInstance().getState(model);
                holder.updateState(model, state);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppDownloadManager.getInstance().addStateListener(this);
        // Redraws rows from the manager's current states, covering changes made while paused, when
        // the state listener was not registered.
        refreshVisibleItems();
        AppDownloadManager.getInstance().refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until the next onResume, download callbacks do not reach this activity.
        AppDownloadManager.getInstance().removeStateListener(this);
    }
    
    /**
     * Searches only the rows on screen, matching by package name, and returns the first match. It
     * returns null when the app's row is off screen or its view has no ViewHolder tag.
     */
    public ViewHolder findHolder(AppModel appModel) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            int position = i + listView.getFirstVisiblePosition();
            AppModel model = appModels.get(position);
            if (model.getPackageName().equals( appModel.getPackageName() )) {
                View child = listView.getChildAt(i);
                if (child != null && child.getTag() != null && child.getTag() instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) child.getTag();
                    return holder;
                }
            }
        }
        return null;
    }

    @Override
    public void onAppDownloaded(AppModel appModel) {
        ViewHolder holder = findHolder(appModel);
        if (holder != null) {
            int state = AppDownloadManager.getInstance().getState(appModel);
            holder.updateState(appModel, state);
        }
    }

    @Override
    public void onAppDownloadFailed(AppModel appModel) {
        ViewHolder holder = findHolder(appModel);
        if (holder != null) {
            int state = AppDownloadManager.getInstance().getState(appModel);
            holder.updateState(appModel, state);
        }
    }

    @Override
    public void onAppDownloadProgress(AppModel appModel, int progress) {
        ViewHolder holder = findHolder(appModel);
        if (holder != null) {
            holder.progressView.setProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppDownloadManager.getInstance().removeChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager sees the result before the superclass handles it.
        AppDownloadManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    class AppListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return appModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the model, so code that needs the model must index
            // appModels.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            FitScaleFrameLayout root;
            ViewHolder holder;
            if (view == null) {
                // Views are inflated only when there is no recycled view, and the holder travels
                // as the view's tag.
                root = (FitScaleFrameLayout) LayoutInflater.from(AppListActivity.this).inflate(
                        R.layout.app_list_item_new, parent, false);
                view = root;
                root.setFitMode(1);
                // Fixes the row's aspect ratio at 86:35.
                root.setAspectRatio(86, 35);
                holder = new ViewHolder();
                holder.iconView = (ImageView) root.findViewById(R.id.app_image);
                holder.nameView = (TextView) root.findViewById(R.id.app_name);
                holder.sizeView = (TextView) root.findViewById(R.id.app_size);
                holder.detailView = root.findViewById(R.id.app_download_detail);
                holder.progressView = (ProgressView) root.findViewById(R.id.app_download_progress);
                holder.actionButton = (Button) root.findViewById(R.id.app_action);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            
            AppModel model = appModels.get(position);
            String imageUrl = model.getAppBgImage();
            // reload the image only when the row shows a different app
            if ((holder.boundModel == null || !holder.boundModel.getPackageName().equals(model.getPackageName()))
                    && !TextUtils.isEmpty(imageUrl)) {
                // Clears the recycled row to a transparent drawable so the previous app's image
                // does not linger while the new one loads. The cache file name is the image cache
                // directory plus the URL's hashCode.
                holder.iconView.setImageDrawable(new ColorDrawable(0));
                imageLoader.display(holder.iconView, null, imageUrl, StoragePaths.getImageCacheDir() + imageUrl.hashCode(), true );
            }
            // Stored even when the URL is empty, so the next bind compares against this app.
            holder.boundModel = model;

        	holder.nameView.setText(model.getAppName());
            // Divides the size by 1024 twice and prints two decimals. For example, 5242880 becomes
            // "5.00MB".
            holder.sizeView.setText(String.format("%.2fMB", model.getAppSize() * 1.0 / 1024 / 1024));
            
            int state = AppDownloadManager.getInstance().getState(model);
            holder.updateState(model, state);
            // A new listener on every bind holds this holder and this position's model, so a
            // recycled row's button acts on the app it now shows.
            holder.actionButton.setOnClickListener(new AppInstallClickListener(this,holder,model));
            return view;
        }
        
    };

    /**
     * An inner class, so performAction can read fromLockScreen and pass the enclosing activity to
     * the manager.
     */
    class ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
        public View detailView;
        public ProgressView progressView;
        public Button actionButton;
        public AppModel boundModel;

        // state values come from AppDownloadManager.getState
        public void updateState( AppModel model, int state ) {
            // States 0 and 4 look the same, with a download button. States 1 and 3 show the
            // progress bar, with resume and pause labels. State 2 offers install and state 5
            // offers open. Any other value leaves the row unchanged.
            switch (state) {
                case 0:
                    nameView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.INVISIBLE);
                    actionButton.setText(R.string.download);
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
                    break;
                case 1:
                    nameView.setVisibility(View.INVISIBLE);
                    detailView.setVisibility(View.VISIBLE);
                    progressView.setProgress(AppDownloadManager.getInstance().getProgress(model));
                    actionButton.setText(R.string.app_download_resume);
                    actionButton.setTextColor(Color.rgb( 71, 71, 87));
                    actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                    break;
                case 2:
                    nameView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.INVISIBLE);
                    actionButton.setText(R.string.app_install);
                    actionButton.setTextColor(Color.rgb( 71, 71, 87));
                    actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                    break;
                case 3:
                    nameView.setVisibility(View.INVISIBLE);
                    detailView.setVisibility(View.VISIBLE);
                    progressView.setProgress(AppDownloadManager.getInstance().getProgress(model));
                    actionButton.setText(R.string.app_download_pause);
                    actionButton.setTextColor(Color.rgb( 71, 71, 87));
                    actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                    break;
                case 4:
                    nameView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.INVISIBLE);
                    actionButton.setText(R.string.download);
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setBackgroundResource(R.drawable.app_list_item_download_button);
                    break;
                case 5:
                    nameView.setVisibility(View.VISIBLE);
                    detailView.setVisibility(View.INVISIBLE);
                    actionButton.setText(R.string.app_open);
                    actionButton.setTextColor(Color.rgb( 71, 71, 87));
                    actionButton.setBackgroundResource(R.drawable.app_list_item_button);
                    break;
                default:
                    break;
            }
        }

        public void performAction( AppModel model, int action ) {
            // The action numbers match the state numbers in updateState. For example, a row drawn
            // in state 3 shows the pause label, and action 3 pauses the download.
            switch (action) {
                case 0:
                	// Reporting happens only for visits from the lock screen, and it runs before
                	// the download starts.
                	if (fromLockScreen){
                		ReportHelper.reportEvent("download_app_by_second_screen");
            			ReportHelper.reportAppDownload(model);
                	}
                	
                    AppDownloadManager.getInstance().startDownload(model);
                    // A fresh download resets the bar to 0, while a resume (action 1) keeps the
                    // shown progress.
                    progressView.setProgress(0);
                    break;
                case 1:
                	AppDownloadManager.getInstance().startDownload(model);
                    break;
                case 2:
                    AppDownloadManager.getInstance().installApp(AppListActivity.this, model);
                    break;
                case 3:
                    AppDownloadManager.getInstance().pauseDownload(model);
                    break;
                case 4:
                	if (fromLockScreen){
                		ReportHelper.reportEvent("download_app_by_second_screen");
            			ReportHelper.reportAppDownload(model);
                	}
                	
                    AppDownloadManager.getInstance().startDownload(model);
                    progressView.setProgress(0);
                    break;
                case 5:
                    AppDownloadManager.getInstance().openApp(AppListActivity.this, model);
                    break;
                default:
                    break;
            }
            // The row is redrawn from whatever state the manager reports right after the action.
            // Later changes arrive through the state callbacks while the activity is resumed.
            int state = AppDownloadManager.getInstance().getState(model);
            updateState(model, state);
        }
    }
}
