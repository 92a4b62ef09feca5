/*
 * Shows theme categories in a grid. refreshList first fills themeTypes from a JSON copy kept in
 * preferences, then hands ServerApi a callback bound to this fragment to fetch a fresh list.
 * saveHistory writes the current list back under the same key. The adapter reads the themeTypes
 * field on every call, so a replaced list appears after the next notifyDataSetChanged. Tapping a
 * cell starts ThemeTypeActivity for that category and expects a result.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.ThemeTypeActivity;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.diy.model.ThemeTypeModel;

import java.util.ArrayList;

public class ThemeTypeListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ArrayList<ThemeTypeModel> themeTypes = new ArrayList<>();
    private View contentView;
    private GridView gridView;
    ThemeTypeAdapter adapter;
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.info("ThemeTypeListFragment::onCreate");
        super.onCreate(savedInstanceState);
        // Created before the view exists because getView uses it for every cell.
        imageLoader = new ImageLoader();
        // Runs before onCreateView, so adapter is still null and no notify happens; the adapter
        // made later reads the cached list directly.
        refreshList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the root view from its parent and drops the grid's adapter and listener, so the
        // next onCreateView starts from a new view. themeTypes is left as is, so the loaded data
        // outlives the view.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        gridView.setAdapter(null);
        gridView.setOnItemClickListener(null);
        contentView = null;
        gridView = null;
        adapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_theme_type_list, container, false);
        gridView = (GridView) contentView.findViewById(R.id.grid_view);
        adapter = new ThemeTypeAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return contentView;
    }

    final void saveHistory() {
        // Serializes the whole list with Gson under the key that loadHistory reads back.
        PreferenceHelper.putString("HISTORY_THEME_TYPE_LIST", new Gson().toJson(themeTypes));
    }

    private void loadHistory() {
        // Clearing first means a missing, empty or unparseable stored value leaves the list empty
        // instead of holding old items.
        themeTypes.clear();
        String json = PreferenceHelper.getString2("HISTORY_THEME_TYPE_LIST", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                // The type token supplies the generic list type that Gson needs to deserialize
                // into an ArrayList of ThemeTypeModel.
                ArrayList<ThemeTypeModel> tags = new Gson().fromJson(json, new ThemeTypeListTypeToken(this).getType());
                if (tags != null) {
                    themeTypes.addAll(tags);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // shows the cached list first, then requests a fresh one
    private void refreshList() {
        // Replaces the list object rather than clearing it; the adapter still sees it because it
        // reads the field and keeps no reference of its own.
        themeTypes = new ArrayList<>();
        loadHistory();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // What happens with the server reply is decided in ThemeTypeLoadCallback, which receives
        // this fragment.
        ServerApi.getThemeTypeList(new ThemeTypeLoadCallback(this));

    }

    @Override
    public void onItemClick(AdapterView<?> v, View convertView, int position, long id) {
        Intent intent = new Intent(getActivity(), ThemeTypeActivity.class);
        // position indexes themeTypes directly, which matches the adapter since it maps positions
        // one to one; request code 7 identifies the reply in onActivityResult.
        intent.putExtra("EXTRA_KEY_TYPE", 2);
        intent.putExtra("EXTRA_KEY_CATEGORY_TITLE", themeTypes.get(position).getTypeName());
        intent.putExtra("EXTRA_KEY_CATEGORY_TAG_ID", themeTypes.get(position).getTypeCode());
        startActivityForResult(intent, 7);
    }

    static class ViewHolder {
        ImageView logoView;
        TextView titleView;
    }

    class ThemeTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return themeTypes.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the model; code that needs the model reads
            // themeTypes.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.theme_type_list_item, null);
                FitScaleFrameLayout fitScaleFrameLayout = (FitScaleFrameLayout) convertView;
                // Fit mode 1 and the 1:1 ratio go to FitScaleFrameLayout; the params give full
                // width (-1) and wrap-content height (-2) inside the grid.
                fitScaleFrameLayout.setFitMode(1);
                fitScaleFrameLayout.setAspectRatio(1, 1);
                fitScaleFrameLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                holder = new ViewHolder();
                holder.logoView = (ImageView) fitScaleFrameLayout.findViewById(R.id.theme_type_logo);
                holder.titleView = (TextView) fitScaleFrameLayout.findViewById(R.id.theme_type_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ThemeTypeModel themeTypeModel = themeTypes.get(position);
            String uriString = themeTypeModel.getTypeIconUrl();
            // The file name is the cache directory plus the URL's hashCode, so the same URL always
            // maps to the same file. The URL must be non-null for hashCode to be called.
            String cacheFilename = StoragePaths.getImageCacheDir() + uriString.hashCode();
            imageLoader.display(holder.logoView, null, uriString, cacheFilename, true);
            holder.titleView.setText(themeTypeModel.getTypeName());
            return convertView;
        }
    }
}
