/*
 * Hot-theme list whose only change is how createRequest picks the 1-based page it asks ServerApi
 * for.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.b.c;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.net.ServerApi;

import org.json.JSONObject;

public class TopThemeListFragment extends DefaultThemeGridListFragment {
    @Override
    protected c createRequest(int totalCount, int perPageCount, o<JSONObject> callback) {
        // For example, totalCount 25 and perPageCount 10 give ceil(2.5) = 3, so page 4 is
        // requested.
        int page = (int) Math.ceil((float) totalCount / perPageCount);
        return ServerApi.getHotThemes(page + 1, perPageCount, callback);
    }
}
