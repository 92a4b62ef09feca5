/*
 * Theme grid that inflates its GridView once, reuses it for later views, and turns ads on.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.yy.only.base.R;

public class DefaultThemeGridListFragment extends BaseThemeGridListFragment  {
    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid is inflated and bound only once; later calls return the same view.
        if (gridView == null) {
            gridView = (GridView) inflater.inflate(R.layout.default_theme_list_grid_view, container, false);
            bindGridView(gridView);
        }
        return gridView;
    }
    @Override
    protected boolean shouldLoadAds() {
        return true;
    }


}
