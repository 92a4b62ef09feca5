/*
 * Shows the user's saved wallpapers in a grid, with the currently applied one moved to the front.
 * The list is loaded in onCreate and reloaded whenever the account manager reports a change to the
 * collection through onChanged. A broadcast receiver for theme changes is registered on the
 * activity in onCreate and unregistered in onDestroy. A tap either returns the chosen wallpaper's
 * file path to the calling activity or opens a page for it, depending on how the fragment was
 * started.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

public class LocalWallpaperFragment extends BaseWallpaperGridListFragment implements AccountManager.CollectionListener {

    BroadcastReceiver wallpaperReceiver;

    /**
     * Chosen in onCreate: 1 when there are no arguments, the KEY_FROM_FLAG value when present, and
     * otherwise the default 0. onItemClick acts only on 0 and 1.
     */
    private int fromFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any view exists, so the grid bound in onCreateView starts with the data
        // already set.
        loadWallpapers();
        AccountManager.getInstance().addCollectionListener(this);
        wallpaperReceiver = new WallpaperChangeReceiver(this);

        IntentFilter intentFilter = new IntentFilter(
                "com.yy.only.ACTION_APPLY_THEME_CHANGED");
        Activity activity = getActivity();
        // Registered on the activity, which is why onDestroy must unregister from the same
        // activity.
        activity.registerReceiver(wallpaperReceiver, intentFilter);

        Bundle bundle;
        // Arguments without KEY_FROM_FLAG leave fromFlag at 0, so such a fragment returns a result
        // on tap.
        if ((bundle = getArguments()) != null) {
            if (bundle.containsKey("KEY_FROM_FLAG")) {
                fromFlag = bundle.getInt("KEY_FROM_FLAG", 0);
            }
        } else {
            fromFlag = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeCollectionListener(this);
        Activity activity = getActivity();
        activity.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View wallpaperView = inflater.inflate(
                R.layout.fragment_local_wallpaper, container, false);
        GridView gridView = (GridView) wallpaperView
                .findViewById(R.id.wallpaper_grid_view);
        View emptyView = wallpaperView.findViewById(R.id.local_wallpaper_empty);
        // The empty view shows in place of the grid while the wallpaper list is empty.
        gridView.setEmptyView(emptyView);
        bindGridView(gridView);
        return wallpaperView;
    }

    final void loadWallpapers() {
        // A new list is built from the manager's wallpapers, so reordering it below leaves the
        // manager's own list alone.
        ArrayList<WallpaperModel> wallpapers = new ArrayList<WallpaperModel>();
        wallpapers
                .addAll(AccountManager.getInstance().getWallpaperSync().getWallpapers());
        moveCurrentThemeToFront(wallpapers);
        setWallpapers(wallpapers);
    }

    /**
     * Put current applied wallpaper to front of the local saved wallpaper
     * collection
     *
     * @param wallpapers The local saved wallpaper collection
     */
    private void moveCurrentThemeToFront(ArrayList<WallpaperModel> wallpapers) {
        String currentWallpaperId = ThemeManager.getAppliedThemeName();
        // No reordering happens when no theme name is set or it equals the NO_THEME_ID marker.
        if (!TextUtils.isEmpty(currentWallpaperId)
                && currentWallpaperId.compareTo("NO_THEME_ID") != 0) {
            for (WallpaperModel wallpaper : wallpapers) {
                if (wallpaper.getWallpaperId().compareTo(currentWallpaperId) == 0) {
                    // Stopping right after the move matters: continuing the for-each loop over a
                    // list just changed would make the ArrayList iterator throw
                    // ConcurrentModificationException.
                    wallpapers.remove(wallpaper);
                    wallpapers.add(0, wallpaper);
                    break;
                }
            }
        }
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fromFlag == 0) {
            applyWallpaperResult(position);
        } else if (fromFlag == 1) {
            dispatchPageWithCount(position, 1);
        }
    }

    private void applyWallpaperResult(int position) {
        // The grid position is turned into an index into wallpapers by AdHelper.getAdInterval,
        // using the counts of wallpapers and ads.
        int dataPosition = AdHelper.getAdInterval(position, wallpapers.size(), ads.size());
        String path = StoragePaths.getWallpaperPath(wallpapers.get(dataPosition).getWallpaperId());
        FragmentActivity activity = getActivity();
        // An empty path cancels the result, so the caller never receives an empty path. In
        // either case the activity finishes.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = activity.getIntent();
            intent.putExtra("EXTRA_OUT_WALLPAPER_PATH", path);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    @Override
    public void onChanged() {
        loadWallpapers();
    }

}
