/*
 * Requests recently hot themes and turns the item offset into a one-based page: offset 40 with
 * count 20 gives page 3.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.net.ServerApi;

import org.json.JSONObject;

public class RecentHotThemeListFragment extends DefaultThemeGridListFragment {
    @Override
    protected com.duowan.mobile.netroid.b.c createRequest(int offset, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        return ServerApi.getRecentlyHotThemes((int) Math.ceil((float) offset / count) + 1, count, listener);
    }
}
