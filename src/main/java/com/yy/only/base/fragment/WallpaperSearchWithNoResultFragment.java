/*
 * Page shown when a search finds nothing. It puts the searched keyword into a title and lists
 * interest wallpapers in a horizontal list. It supplies createRequest and onDataChanged to
 * BaseWallpaperListFragment, which holds the wallpapers and ads lists. It reloads the first page
 * on every resume.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.mobile.netroid.b.c;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.R;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.hlistview.widget.AdapterView;
import com.yy.only.base.view.hlistview.widget.HListView;

import org.json.JSONObject;

public class WallpaperSearchWithNoResultFragment extends BaseWallpaperListFragment implements AdapterView.OnItemClickListener {
    private HListView listView;
    private BaseAdapter adapter;
    private TextView titleView;
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_with_nors_layout, container, false);
        listView = (HListView) view.findViewById(R.id.interested_hlist_view);
        // Divider width is 6dp converted to pixels for the current screen.
        listView.setDividerWidth(ScreenUtils.dpToPx(6.0F));
        listView.setOnItemClickListener(this);

        adapter = new WallpaperListAdapter();
        listView.setAdapter(adapter);

        titleView = (TextView) view.findViewById(R.id.search_title_replace);
        // keyword comes from the "key" argument read in onCreate, which runs first.
        // WallpaperSearchWithResultFragment sets that argument when it swaps this page in.
        titleView.setText(String.format(getString(R.string.text_of_search_replace), keyword));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getArguments().getString("key");
    }

    @Override
    protected c createRequest(int totalCount, int perPageCount, o<JSONObject> callback) {
        // Both paging values are ignored, so every page asks for the same interest list.
        return ServerApi.getInterestWallpapers(callback);
    }

    @Override
    protected void onDataChanged() {
        // Guarded because data can change before onCreateView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFirstPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 0 rows have their new mark cleared when their tag is a ViewHolder. Types 0 and 1
        // both dispatch the position, and any other type does nothing.
        int viewType = adapter.getItemViewType(position);
        if (viewType == 0) {
            AdHelper.getAdInterval(position, wallpapers.size(), ads.size());

            Object tag = view.getTag();
            if (tag instanceof ViewHolder) {
                ((ViewHolder) tag).image.setNewMarkVisible(false);
            }

            dispatchPage(position);
        } else if (viewType == 1) {
            dispatchPage(position);
        }
    }
}
