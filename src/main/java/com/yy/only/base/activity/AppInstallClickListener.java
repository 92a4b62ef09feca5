/*
 * Handles a click on an app list row's action control by asking the AppDownloadManager singleton
 * for the app's download state and passing model and state to the row's ViewHolder.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;

class AppInstallClickListener
    implements android.view.View.OnClickListener
{
    final AppListActivity.AppListAdapter adapter;
    final AppListActivity.ViewHolder listener;
    final AppModel model;

    AppInstallClickListener(AppListActivity.AppListAdapter applistadapter, AppListActivity.ViewHolder viewholder, AppModel appmodel)
    {
        adapter = applistadapter;
        listener = viewholder;
        model = appmodel;
    }

    public void onClick(View view)
    {
        // The state is looked up at click time, so the ViewHolder acts on the current download
        // progress rather than the state from when the row was bound.
        listener.performAction(model, AppDownloadManager.getInstance().getDownloadState(model));
    }
}
