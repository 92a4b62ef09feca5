/*
 * Runs a search for the keyword in its arguments and shows the matching theme packages in a grid,
 * with the host SearchActivity's loading indicator on until a page arrives. createRequest picks
 * one of three queries. A keyword of three or more digits is looked up as a share code. A positive
 * tag id lists that tag's packages. Anything else is a keyword search. When the first successful
 * load is empty, the host is asked to show SearchWithNoResultFragment with the same keyword.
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

import com.yy.only.base.R;
import com.yy.only.base.activity.SearchActivity;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SearchWithResultFragment extends BaseThemeGridListFragment {
    SearchActivity activity;
    private String keyword;
    private TextView titleView;
    private boolean isNumericKeyword;
    private final String numericPattern = "^[0-9]{3,}$";
    /**
     * The -100 default is always overwritten in onCreate. getInt gives 0 for a missing key, which
     * createRequest treats as "no tag".
     */
    private int tagId = -100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        keyword = args.getString("EXTRA_KEY_KEYWORD");
        tagId = args.getInt("EXTRA_KEY_TAG_ID");
        Pattern p = Pattern.compile(numericPattern);
        // keyword must not be null, since Pattern.matcher throws on null. "123" and "0042" match;
        // "12" and "a123" do not.
        Matcher m = p.matcher(keyword);
        isNumericKeyword = m.matches();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_with_result_layout, container, false);
        GridView resultGrid = (GridView) v.findViewById(R.id.result_gridview);
        titleView = (TextView) v.findViewById(R.id.hot_seach_title);

        bindGridView(resultGrid);
        if (activity != null) {
            // Loading is shown only while attached; onNextLoaded hides it again.
            activity.setLoadingVisible(true);
        }
        titleView.setText(String.format(getString(R.string.text_of_search_replace), keyword));
        gridView.setOnTouchListener(new SearchResultTouchListener(this));

        return v;
    }

    @Override
    protected com.duowan.mobile.netroid.b.c createRequest(int offset, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        // Integer ceiling of offset / count, so pages start at 0. With count 20, offset 0 gives
        // page 0, offset 20 gives (20 + 19) / 20 = 1, and offset 21 gives 2. A share-code search
        // ignores paging.
        int page = (offset + count - 1) / count;
        if (isNumericKeyword) {
            return ServerApi.searchByShareCode(keyword, listener);
        } else {
            // tagId 0 or below means no tag was given, so the keyword search is used.
            if (tagId <= 0) {
                return ServerApi.searchPackages(keyword, page, count, listener);
            } else {
                return ServerApi.getPackagesByTag(tagId, page, count, listener);
            }
        }
    }

    @Override
    protected void onNextLoaded(boolean success, ArrayList<ThemePackageModel> result, long total) {
        super.onNextLoaded(success, result, total);
        //如果没搜到东西，就跳转new fragment
        if (activity != null) {
            activity.setLoadingVisible(false);
            // A search that succeeds but finds nothing, with no existing results, is replaced by
            // the no-result fragment carrying the same keyword.
            if (success && themes.isEmpty() && (result == null || result.isEmpty())) {
                SearchWithNoResultFragment fragment = new SearchWithNoResultFragment();
                Bundle args = new Bundle();
                args.putString("key", keyword);
                fragment.setArguments(args);
                activity.showFragment(fragment);
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a SearchActivity; onDetach clears the
        // reference so late results skip the host calls.
        activity = (SearchActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
