/*
 * Lets the user pick apps for a shortcut panel using two grids, one of chosen apps and one of
 * installed apps. The saved list and the installed app list load on io threads and are delivered
 * to actions on the main thread. Item clicks move apps between the grids. broadcastAppList
 * announces the new list locally and persists it.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.manager.AppListManager;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationAppSelectionActivity extends Activity {

    /**
     * These lists back the two grids' adapters and are filled by the subscribe actions on the main
     * thread.
     */
    ArrayList<String> shortcutApps = new ArrayList<String>();
    ArrayList<String> installedApps = new ArrayList<String>();

    GridView shortcutGrid;
    GridView installedGrid;

    BaseAdapter shortcutAdapter = new SelectedAppsAdapter(this);
    BaseAdapter installedAdapter = new UnselectedAppsAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_shortcut_app_selection);
        ActivityTitleHelper.setTitle(this, "快捷面板");

        shortcutGrid = (GridView) findViewById(R.id.grid_shortcut_apps);
        installedGrid = (GridView) findViewById(R.id.grid_installed_apps);

        shortcutGrid.setAdapter(shortcutAdapter);
        installedGrid.setAdapter(installedAdapter);

        // The saved list and the installed apps load independently, so either may arrive first.
        Observable.create(new LoadSavedAppListOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SetAppListAction(this));
        AppListManager.getInstance().getAppInfoList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new UpdateUnselectedAppsAction(this));

        installedGrid.setOnItemClickListener(new SelectAppClickListener(this));
        shortcutGrid.setOnItemClickListener(new UnselectAppClickListener(this));
    }

    public void broadcastAppList(ArrayList<String> pkgs) {
        Intent broadcastIntent = new Intent("ACTION_NOTIFICATION_APP_LIST_CHANGED");
        broadcastIntent.putExtra("EXTRA_NOTIFICATION_APP_LIST", pkgs);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        // The broadcast goes out at once, while saving runs later on an io thread, so receivers
        // can see the list before it is stored.
        Observable.just(pkgs).doOnNext(new SaveAppListAction(this)).subscribeOn(Schedulers.io()).subscribe();
    }
}
