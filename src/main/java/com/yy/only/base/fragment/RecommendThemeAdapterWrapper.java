/*
 * Wraps the recommended themes adapter and may append one extra "more themes" footer row. The
 * footer appears only when the host's isRecommendEnabled is false, reachedEnd is true and the
 * examine switch is off. In examine mode the list is instead capped at 54 rows. All other rows are
 * passed through to the delegate.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.config.ConfigManager;

class RecommendThemeAdapterWrapper extends BaseThemeListFragment.ThemeBaseAdapter {
    final RecommendThemeListFragment host;
    final BaseThemeListFragment.ThemeBaseAdapter delegate;

    RecommendThemeAdapterWrapper(RecommendThemeListFragment recommendThemeListFragment, BaseThemeListFragment.ThemeBaseAdapter themeBaseAdapter) {
        host = recommendThemeListFragment;
        delegate = themeBaseAdapter;
    }

    @Override
    public int getViewTypeCount() {
        // One extra view type is reserved for the footer as the last type index; for example, a
        // delegate with 2 types gives the footer type 2.
        return delegate.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        boolean examineMode = ConfigManager.getInstance().getExamineSwitch();
        // Example: a delegate with 20 items and the footer enabled gives a count of 21, so only
        // position 20 is the footer.
        if (!host.isRecommendEnabled && host.reachedEnd && position == getCount() - 1
                && !examineMode) {
            return getViewTypeCount() - 1;
        }
        return delegate.getItemViewType(position);
    }

    @Override
    public int getCount() {
        int itemCount = delegate.getCount();
        boolean examineMode = ConfigManager.getInstance().getExamineSwitch();
        // In examine mode, 60 delegate items show as 54 rows, and no footer is added.
        if (examineMode && itemCount > 54) {
            itemCount = 54;
        }

        return !host.isRecommendEnabled && host.reachedEnd
                && !examineMode ? itemCount + 1 : itemCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled footer view is returned unchanged, because the list only hands back views of
        // the same type.
        if (getItemViewType(position) == getViewTypeCount() - 1) {
            if (convertView == null) {
                convertView = host.createMoreThemeView();
            }
            return convertView;
        }
        return delegate.getView(position, convertView, parent);
    }
}
