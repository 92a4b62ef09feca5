/*
 * Wallpaper grid that reuses one inflated GridView, enables ads and persists history. loadHistory
 * restores a sequence and wallpaper list from preferences, and saveHistory, which the base calls
 * after a successful first page, writes the first 48 wallpapers with the sequence. Both do nothing
 * while getHistoryKey returns empty, which is the default here.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.diy.model.WallpaperHistoryModel;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

public class DefaultWallpaperGridListFragment extends BaseWallpaperGridListFragment {

    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and bound once; later calls return the same grid.
        if (gridView == null) {
            gridView = (GridView) inflater.inflate(R.layout.default_wallpaper_list_grid_view, container, false);
            bindGridView(gridView);
        }
        return gridView;
    }

    protected void loadHistory() {
        if (TextUtils.isEmpty(getHistoryKey())) {
            return;
        }

        try {
            Gson gson = new Gson();
            String value = PreferenceHelper.getString2(getHistoryKey(), "");
            if (!TextUtils.isEmpty(value)) {
                WallpaperHistoryModel model = gson.fromJson(value, WallpaperHistoryModel.class);
                if (model != null) {
                    // Restoring through setWallpapers refreshes the adapter, so cached items show
                    // before the first page arrives.
                    this.sequence = model.getSequence();
                    setWallpapers(model.getList());
                }
            }
        } catch (Exception e) {
            // Bad JSON is only logged, and the list stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void saveHistory() {
        if (TextUtils.isEmpty(getHistoryKey())) {
            return;
        }
        WallpaperHistoryModel model = new WallpaperHistoryModel();
        ArrayList<WallpaperModel> list = new ArrayList<WallpaperModel>();
        // Only the first 48 items are stored; for example, 60 loaded wallpapers persist indices 0
        // to 47.
        for (int i = 0; i < 48 && i < wallpapers.size(); i++) {
            list.add(wallpapers.get(i));
        }
        model.setList(list);
        model.setSequence(sequence);
        try {
            Gson gson = new Gson();
            String value = gson.toJson(model);
            if (!TextUtils.isEmpty(value)) {
                PreferenceHelper.putString(getHistoryKey(), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    protected String getHistoryKey() {
        return "";
    }
}
