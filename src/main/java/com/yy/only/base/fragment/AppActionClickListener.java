/*
 * Click handler for an app row in the discovery list: on click it asks the row's view holder to
 * perform the action that fits the app's current download status.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;

class AppActionClickListener implements View.OnClickListener {
    final DiscoveryFragment.AppListAdapter adapter;
    final DiscoveryFragment.AppViewHolder holder;
    final AppModel app;

    AppActionClickListener(DiscoveryFragment.AppListAdapter appListAdapter,
                           DiscoveryFragment.AppViewHolder appViewHolder,
                           AppModel appModel) {
        adapter = appListAdapter;
        holder = appViewHolder;
        app = appModel;
    }

    @Override
    public void onClick(View v) {
        // The status is read from the download manager at click time, so the action follows any
        // download progress made since the row was bound.
        holder.performAction(app, AppDownloadManager.getInstance().getAppStatus(app));
    }
}
