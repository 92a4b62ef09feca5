/*
 * Grid of wallpapers found for one keyword. The base grid list pages through createRequest, which
 * asks ServerApi.searchWallpapers for the next page. The host activity's loading view is shown
 * when the view is built and hidden whenever a page result arrives. If a successful reply leaves
 * the list empty, this page is swapped for WallpaperSearchWithNoResultFragment, which gets the
 * keyword as an argument.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.mobile.netroid.b.c;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.R;
import com.yy.only.base.activity.WallpaperSearchActivity;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class WallpaperSearchWithResultFragment extends BaseWallpaperGridListFragment {
    WallpaperSearchActivity searchActivity;
    private String keyword;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry the keyword; it feeds both the title and every search request.
        keyword = getArguments().getString("EXTRA_KEY_KEYWORD");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_with_result_layout, container, false);
        GridView resultGridView = (GridView) view.findViewById(R.id.result_gridview);
        titleView = (TextView) view.findViewById(R.id.hot_seach_title);

        // Binding comes first; the touch listener below goes on the base class's gridView field,
        // not on resultGridView directly.
        bindGridView(resultGridView);

        if (searchActivity != null) {
            searchActivity.setLoadViewVisible(true);
        }

        titleView.setText(String.format(getString(R.string.text_of_search_replace), keyword));
        gridView.setOnTouchListener(new ResultTouchListener(this));
        return view;
    }

    /**
     * An empty override, so scroll-state changes run none of the base class's handling for this
     * callback.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    protected c createRequest(int totalCount, int perPageCount, o<JSONObject> callback) {
        // Same paging as the hot lists: 30 results at 15 per page give 2, so page 3 is searched
        // next.
        int pageCount = (int) Math.ceil((float) totalCount / perPageCount);
        return ServerApi.searchWallpapers(keyword, pageCount + 1, perPageCount, callback);
    }

    @Override
    protected void onNextPageResult(boolean success, ArrayList<WallpaperModel> result, long totalCount) {
        // super runs first, so wallpapers already reflects the base class's handling of this page
        // when the emptiness check reads it.
        super.onNextPageResult(success, result, totalCount);
        if (searchActivity != null) {
            searchActivity.setLoadViewVisible(false);

            // nothing found at all: switch to the no-result page
            if (success && wallpapers.isEmpty() && (result == null || result.isEmpty())) {
                WallpaperSearchWithNoResultFragment fragment = new WallpaperSearchWithNoResultFragment();
                Bundle args = new Bundle();
                // WallpaperSearchWithNoResultFragment reads the keyword back under "key" in its
                // onCreate.
                args.putString("key", keyword);
                fragment.setArguments(args);
                searchActivity.showFragment(fragment);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is a WallpaperSearchActivity. onDetach clears
        // the field, so later results skip the loading view and the page swap.
        searchActivity = (WallpaperSearchActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchActivity = null;
    }
}
