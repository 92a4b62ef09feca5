/*
 * Shows two grids, the chosen shortcut apps and the installed apps, each with its own adapter
 * built around this activity. Two AppListManager queries run on the io scheduler and deliver their
 * results on the main thread to load callbacks. Those callbacks, the adapters and the click
 * listeners can reach the two package-private lists, and clicks in each grid go to a listener that
 * receives this activity.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.manager.AppListManager;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortcutAppSelectionActivity extends Activity
{
    GridView shortcutAppsGrid;
    GridView installedAppsGrid;

    /**
     * Package-private state for the adapters and callbacks that receive this activity.
     */
    ArrayList<String> shortcutApps = new ArrayList<String>();
    ArrayList<String> installedApps = new ArrayList<String>();

    BaseAdapter shortcutAppsAdapter;
    BaseAdapter installedAppsAdapter;

    public ShortcutAppSelectionActivity()
    {
        // Built in the constructor so they exist before onCreate attaches them to the grids.
        shortcutAppsAdapter = new ShortcutSelectedAdapter(this);
        installedAppsAdapter = new ShortcutAvailableAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shortcut_app_selection);
        ActivityTitleHelper.setTitle(this, getString(R.string.shortcut_panel));
        shortcutAppsGrid = (GridView) findViewById(R.id.grid_shortcut_apps);
        installedAppsGrid = (GridView) findViewById(R.id.grid_installed_apps);

        shortcutAppsGrid.setAdapter(shortcutAppsAdapter);
        installedAppsGrid.setAdapter(installedAppsAdapter);

        // The query runs off the main thread, and results arrive on the main thread, where views
        // may be touched.
        AppListManager.getInstance().getSuggestedPackages().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShortcutSelectedLoadCallback(this));

        AppListManager.getInstance().getAppInfoList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShortcutAvailableLoadCallback(this));

        installedAppsGrid.setOnItemClickListener(new ShortcutAvailableItemClickListener(this));
        shortcutAppsGrid.setOnItemClickListener(new ShortcutSelectedItemClickListener(this));
    }
}
