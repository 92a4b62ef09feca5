/*
 * Wraps the recommended wallpaper adapter and may append one "more" footer row built by the host.
 * The footer appears only when isNewVersion is false, noMore is true and the examine switch is
 * off. In examine mode the row count is instead capped at 54. Every other row comes from the
 * delegate.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.config.ConfigManager;

class RecommendWallpaperAdapterWrapper extends BaseWallpaperListFragment.BaseListAdapter {
    final RecommendWallpaperListFragment host;
    final BaseWallpaperListFragment.BaseListAdapter delegate;

    RecommendWallpaperAdapterWrapper(RecommendWallpaperListFragment recommendWallpaperListFragment, BaseWallpaperListFragment.BaseListAdapter baseListAdapter) {
        host = recommendWallpaperListFragment;
        delegate = baseListAdapter;
    }

    @Override
    public int getViewTypeCount() {
        // The added view type belongs to the footer and is always the highest index; a delegate
        // with 3 types makes the footer type 3.
        return delegate.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        boolean examineMode = ConfigManager.getInstance().getExamineSwitch();
        // Example: 30 delegate items with the footer on give a count of 31, and only index 30 gets
        // the footer type.
        if (!host.isNewVersion && host.noMore && i == getCount() - 1 && !examineMode) {
            return getViewTypeCount() - 1;
        } else {
            return delegate.getItemViewType(i);
        }
    }

    @Override
    public int getCount() {
        int count = delegate.getCount();
        boolean examineMode = ConfigManager.getInstance().getExamineSwitch();
        // With the examine switch on, 70 delegate items are shown as 54 rows and no footer
        // follows.
        if (examineMode && count > 54) {
            count = 54;
        }

        return (!host.isNewVersion && host.noMore && !examineMode) ? count + 1 : count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (getItemViewType(i) == getViewTypeCount() - 1) {
            // A recycled footer view is reused as is, since the list only passes back views of the
            // matching type.
            if (view == null) {
                view = host.createMoreThemeView();
            }

        } else {
            view = delegate.getView(i, view, viewGroup);
        }
        return view;
    }
}
