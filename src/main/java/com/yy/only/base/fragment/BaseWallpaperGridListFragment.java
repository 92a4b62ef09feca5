/*
 * Grid front end for the wallpaper list, built like the theme grid: it binds a GridView to the
 * wallpaper and ad lists, loads the next page once 12 or fewer wallpapers remain past the last
 * visible cell, and dispatches taps on wallpaper cells. A receiver for the apply-theme-changed
 * broadcast is registered for the fragment's lifetime. The first visible position is remembered so
 * a rebuilt view resumes there. After a page dispatch, onPageChanged copies oldAds back into ads
 * and posts a runnable with the position.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.manager.ThemeManager;

public abstract class BaseWallpaperGridListFragment extends BaseWallpaperListFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
    /**
     * Saved in onDestroyView and restored by setSelection in bindGridView.
     */
    protected int scrollPosition;

    protected GridView gridView;

    protected BaseAdapter adapter;

    private BroadcastReceiver wallpaperChangeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        wallpaperChangeReceiver = new WallpaperChangeReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yy.only.ACTION_APPLY_THEME_CHANGED");
        // This listens for the same broadcast action as the theme grid and must be unregistered in
        // onDestroy with the same instance.
        getActivity().registerReceiver(wallpaperChangeReceiver, intentFilter);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        scrollPosition = gridView.getFirstVisiblePosition();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(wallpaperChangeReceiver);
        wallpaperChangeReceiver = null;
    }

    protected void bindGridView(GridView gridView)
    {
        this.gridView = gridView;

        this.adapter = createAdapter();
        this.gridView.setAdapter(adapter);
        this.gridView.setSelection(scrollPosition);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (gridView.getAdapter() != null)
        {
            int lastVisibleItem = firstVisibleItem + visibleItemCount;

            // The check matches the theme grid: for example, 50 wallpapers with the last visible
            // cell mapped to 40 leave 10, which requests the next page.
            int adInterval = AdHelper.getAdInterval(lastVisibleItem, wallpapers.size(), ads.size());
            int remainCount = wallpapers.size() - adInterval;

            if (remainCount <= 12)
            {
                loadNextPage();
            }
        }
    }

    @Override
    protected void onDataChanged()
    {
        if (null != adapter)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDispatched()
    {
        if (null != adapter)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageChanged(int position)
    {
        super.onPageChanged(position);

        // The ads are restored from oldAds before the redraw; unlike the theme grid, the runnable
        // is posted for any position, including negative ones.
        ads.clear();
        ads.addAll(oldAds);
        adapter.notifyDataSetChanged();

        gridView.post(new GridScrollRunnable(this, position));
    }

    // marks the visible item of the applied wallpaper as in use
    void updateAppliedWallpaper()
    {
        if (null != gridView)
        {
            // The applied theme name, not an id, is compared with each visible cell's wallpaperId.
            String appliedThemeName = ThemeManager.getAppliedThemeName();
            for (int i = 0; i < gridView.getChildCount(); i++)
            {
                View view = gridView.getChildAt(i);
                if (view != null && view.getTag() instanceof BaseWallpaperListFragment.ViewHolder)
                {
                    BaseWallpaperListFragment.ViewHolder itemHolder = (BaseWallpaperListFragment.ViewHolder) view.getTag();
                    if (itemHolder != null)
                    {
                        if (itemHolder.wallpaperId.equals(appliedThemeName))
                        {
                            itemHolder.image.setInUse(true);
                        }
                        else
                        {
                            itemHolder.image.setInUse(false);
                        }
                    }
                }
            }
        }
    }

    protected BaseWallpaperListFragment.BaseListAdapter createAdapter()
    {
        return new BaseWallpaperListFragment.WallpaperListAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int type = adapter.getItemViewType(position);

        // Only wallpaper cells (type 0) react; the VIP unlock flag on the tapped cell is cleared
        // before the position is dispatched.
        if (type == 0)
        {
            Object obj = view.getTag();
            if (obj instanceof BaseWallpaperListFragment.ViewHolder)
            {
                BaseWallpaperListFragment.ViewHolder itemHolder = (BaseWallpaperListFragment.ViewHolder) obj;
                itemHolder.image.setVipUnlock(false);
            }

            // This passes the raw grid position, not a wallpaper index.
            dispatchPage(position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }
}
