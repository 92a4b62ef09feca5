/*
 * Grid front end for the theme list: it binds a GridView to the shared theme and ad lists, pages
 * in more themes when 12 or fewer remain past the last visible cell, and turns taps on theme cells
 * into selections. A receiver for the apply-theme-changed broadcast is registered in onCreate and
 * removed in onDestroy. The first visible position is saved when the view is torn down so that
 * bindGridView can restore it. After a selection hands the ads to the callback, onPositionSelected
 * copies them back and redraws the grid.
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
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.utils.ThemeShareHistory;

public abstract class BaseThemeGridListFragment extends BaseThemeListFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
    /**
     * First visible grid position, saved in onDestroyView and reapplied by bindGridView when the
     * view is rebuilt.
     */
    protected int scrollPosition;

    protected GridView gridView;

    protected BaseAdapter adapter;

    private BroadcastReceiver themeChangeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        themeChangeReceiver = new ThemeChangeReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yy.only.ACTION_APPLY_THEME_CHANGED");
        // The receiver is registered on the activity, so onDestroy must unregister this same
        // instance or it stays registered after the fragment is gone.
        getActivity().registerReceiver(themeChangeReceiver, intentFilter);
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
        getActivity().unregisterReceiver(themeChangeReceiver);
        themeChangeReceiver = null;
    }

    protected void bindGridView(GridView gridView)
    {
        this.gridView = gridView;

        // Each bound grid gets a fresh adapter, and setSelection comes after setAdapter so the
        // saved position applies to the new data.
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

            // lastVisibleItem also counts ad cells, so it is mapped with the same helper that
            // indexes themes before it is compared with the theme count; for example, 40 themes
            // and a mapped index of 30 leave 10, which triggers a load.
            int adInterval = AdHelper.getAdInterval(lastVisibleItem, themes.size(), ads.size());
            int remainCount = themes.size() - adInterval;

            if (remainCount <= 12)
            {
                // This fires on every scroll callback while the grid is near the end;
                // loadNextThemes itself ignores calls while loading, after the end is reached, or
                // when canLoadMore is false.
                loadNextThemes();
            }
        }
    }

    @Override
    protected void onItemsChanged()
    {
        if (null != adapter)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAdsUpdated()
    {
        if (null != adapter)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPositionSelected(int position)
    {
        super.onPositionSelected(position);

        // dispatchSelection moved the ads into previousAds and emptied ads, so they are copied
        // back before the grid redraws.
        ads.clear();
        ads.addAll(previousAds);
        adapter.notifyDataSetChanged();

        // A negative position only restores the ads; otherwise the runnable is posted to the
        // grid's queue, so it runs after this call returns.
        if (position >= 0)
        {
            gridView.post(new BaseThemeGridSelectRunnable(this, position));
        }
    }

    // marks the visible item of the applied theme as in use
    void updateAppliedTheme()
    {
        if (null != gridView)
        {
            String selectedID = ThemeManager.getAppliedThemeId();
            // Only the currently attached children are updated.
            for (int i = 0; i < gridView.getChildCount(); i++)
            {
                View view = gridView.getChildAt(i);
                if (view != null && view.getTag() instanceof BaseThemeListFragment.ViewHolder)
                {
                    BaseThemeListFragment.ViewHolder itemHolder = (BaseThemeListFragment.ViewHolder) view.getTag();
                    if (itemHolder != null)
                    {
                        if (itemHolder.themeId.equals(selectedID))
                        {
                            itemHolder.thumbnail.setInUse(true);
                        }
                        else
                        {
                            itemHolder.thumbnail.setInUse(false);
                        }
                    }
                }
            }
        }
    }

    protected ThemeBaseAdapter createAdapter()
    {
        return new BaseThemeListFragment.ThemeListAdapter();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int type = adapter.getItemViewType(position);

        // Type 0 is a theme cell; taps on ad and other cells are ignored.
        if (type == 0)
        {
            int adInterval = AdHelper.getAdInterval(position, themes.size(), ads.size());

            ThemeEventTracker.getInstance().trackThemeView(getActivity(), themes.get(adInterval).getThemeID());

            Object obj = view.getTag();
            if (obj instanceof BaseThemeListFragment.ViewHolder)
            {
                BaseThemeListFragment.ViewHolder itemHolder = (BaseThemeListFragment.ViewHolder) obj;
                itemHolder.thumbnail.setVipUnlock(false);
            }

            // This passes the grid position, not the theme index computed above.
            selectTheme(position);

            ThemeShareHistory.getInstance().removeSessionShare(themes.get(adInterval).getThemeID());
        }
    }
}
