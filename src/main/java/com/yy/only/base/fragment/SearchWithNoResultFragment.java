/*
 * Shown when a search finds nothing. The title repeats the keyword from the "key" argument, and a
 * horizontal list offers packages from the interest endpoint. createRequest ignores offset and
 * count, so every load asks for the same set. onResume calls loadInitialThemes each time, and
 * onItemsChanged refreshes the adapter. A click maps the list position to a theme index because
 * the list mixes theme cells with other cell types.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.ThemeShareHistory;
import com.yy.only.base.view.hlistview.widget.AdapterView;
import com.yy.only.base.view.hlistview.widget.HListView;
import com.yy.only.base.net.ServerApi;

import org.json.JSONObject;

public class SearchWithNoResultFragment extends BaseThemeListFragment implements AdapterView.OnItemClickListener {
    private HListView resultList;
    private BaseAdapter adapter;
    private TextView titleText;
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_with_nors_layout, container, false);
        resultList = (HListView) v.findViewById(R.id.interested_hlist_view);
        // Spaces the horizontal items 6 dp apart, converted to pixels for the current screen.
        resultList.setDividerWidth(ScreenUtils.dpToPx(6.0F));
        resultList.setOnItemClickListener(this);
        adapter = new ThemeListAdapter();
        resultList.setAdapter(adapter);

        titleText = (TextView) v.findViewById(R.id.search_title_replace);
        // keyword is already set here, because onCreate runs before onCreateView.
        titleText.setText(String.format(getString(R.string.text_of_search_replace), keyword));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments; SearchWithResultFragment supplies them under "key".
        keyword = bundle.getString("key");
    }

    @Override
    protected com.duowan.mobile.netroid.b.c createRequest(int offset, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        return ServerApi.getInterestPackages(listener);
    }

    @Override
    protected void onItemsChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the suggestions on every resume, not only the first.
        loadInitialThemes();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 0 is a theme cell: its position is mapped to the theme index p before tracking and
        // share cleanup. Type 1 goes straight to selectTheme. Any other type does nothing.
        int type = adapter.getItemViewType(position);
        if (type == 0) {
            int p = AdHelper.getAdInterval(position, themes.size(), ads.size());//获取主题视图对应的主题数据索引
            ThemeEventTracker.getInstance().trackThemeView(getActivity(), themes.get(p).getThemeID());

            Object tag = view.getTag();
            if (tag instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) tag;
                // Turns off blur on the tapped thumbnail before selection.
                holder.thumbnail.setBlurEnabled(false);
            }

            // selectTheme receives the raw list position, not the mapped theme index p.
            selectTheme(position);

            ThemeShareHistory.getInstance().removeSessionShare(themes.get(p).getThemeID());
        } else if (type == 1) {
            selectTheme(position);
        }
    }
}
