/*
 * Hot-wallpaper list that loads its saved history and starts the first page request from its
 * constructor. It pages the same way as TopThemeListFragment.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.b.c;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.net.ServerApi;

import org.json.JSONObject;

public class TopWallpaperListFragment extends DefaultWallpaperGridListFragment {
    public TopWallpaperListFragment() {
        loadHistory();
        loadFirstPage();
    }

    @Override
    protected c createRequest(int totalCount, int perPageCount, o<JSONObject> callback) {
        // For example, 20 at 10 per page gives 2, so page 3 is requested next.
        int page = (int) Math.ceil((float) totalCount / perPageCount);
        return ServerApi.getHotWallpapers(page + 1, perPageCount, callback);
    }

    @Override
    protected String getHistoryKey() {
        // A constant, so it is already usable during the constructor's loadHistory call.
        return "PREFS_KEY_WALLPAPER_TOP_LIST";
    }
}
