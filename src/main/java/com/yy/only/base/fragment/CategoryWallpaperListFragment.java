/*
 * Wallpaper grid for one tag id from the arguments: on create it restores cached history under a
 * per-tag key, then requests the first page.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;

import com.yy.only.base.net.ServerApi;

import org.json.JSONObject;

public class CategoryWallpaperListFragment extends DefaultWallpaperGridListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadHistory();
        loadFirstPage();
    }

    protected String getTagId() {
        String tagId = "";
        if (getArguments() != null) {
            tagId = getArguments().getString("KEY_WALLPAPER_TAG_ID", "");
        }
        return tagId;
    }

    @Override
    protected com.duowan.mobile.netroid.b.c createRequest(int pageOffset, int pageSize, com.duowan.mobile.netroid.o<JSONObject> listener) {
        // Turns an item offset into a 1-based page number: offset 0 gives page 1, and offset 24
        // with size 24 gives ceil(1.0)+1 = 2.
        int page = (int) Math.ceil(pageOffset / ((float) pageSize)) + 1;
        return ServerApi.getWallpapersByCatalog(getTagId(), page, pageSize, listener);
    }

    @Override
    protected String getHistoryKey() {
        return "PREF_KEY_WALLPAPER_CATEGORY" + getTagId();
    }
}
