/*
 * Runnable that, through the load thread's outer activity, creates a new AppListAdapter, attaches
 * it to the list, hides the loading view and shows the list.
 */
package com.yy.only.base.activity;

import android.view.View;

class CloseOtherAdapterUpdater implements Runnable {


    final CloseOtherLockScreenActivity.AppLoadThread loadThread;

    CloseOtherAdapterUpdater(CloseOtherLockScreenActivity.AppLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
    public void run() {
        // These calls touch views, so this must run on the UI thread, and a fresh adapter replaces
        // the old one on every run.
        loadThread.outer.adapter = loadThread.outer.new AppListAdapter();
        loadThread.outer.listView.setAdapter(loadThread.outer.adapter);
        loadThread.outer.adapter.notifyDataSetChanged();
        loadThread.outer.loadingView.setVisibility(View.GONE);
        loadThread.outer.listView.setVisibility(View.VISIBLE);
    }

}
