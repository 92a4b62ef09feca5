/*
 * Theme list for one theme type taken from the arguments. On create it shows the cached
 * recommendation list for that type and then starts the initial load. When loading finishes it
 * writes up to 48 themes and the request id to preferences under a key ending in the type, and
 * requests pass the type, offset and size to ServerApi.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.diy.model.RecommendHistoryModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryThemeListFragment extends DefaultThemeGridListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cache is applied before the initial load starts, so saved themes can show first.
        loadCachedRecommend();
        loadInitialThemes();
    }

    protected int getThemeType() {
        // Stays -1 without arguments or the key; that value is still appended to the preference
        // key and sent in requests.
        int type = -1;
        if (getArguments() != null) {
            type = getArguments().getInt("KEY_THEME_TYPE", -1);
        }
        return type;
    }

    protected void loadCachedRecommend() {
        try {
            Gson gson = new Gson();
            String value = PreferenceHelper.getString2("KEY_RECOMMEND_LIST" + getThemeType(), "");
            if (!TextUtils.isEmpty(value)) {
                RecommendHistoryModel model = gson.fromJson(value, RecommendHistoryModel.class);
                if (model != null) {
                    requestId = model.getSequence();
                    replaceThemes(model.getList());
                }
            }
        } catch (Exception e) {
            // Bad cached JSON is only logged, and the fragment continues without the cache.
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoadFinished() {

        RecommendHistoryModel model = new RecommendHistoryModel();
        ArrayList list = new ArrayList<>();
        // Caps the cache at 48 entries; for example, 100 loaded themes store the first 48.
        for (int i = 0; i < 48 && i < themes.size(); i++) {
            list.add(themes.get(i));
        }
        model.setList(list);
        model.setSequence(requestId);
        try {
            Gson gson = new Gson();
            String value = gson.toJson(model);
            if (!TextUtils.isEmpty(value)) {
                PreferenceHelper.putString("KEY_RECOMMEND_LIST" + getThemeType(), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected com.duowan.mobile.netroid.b.c createRequest(int pageOffset, int pageSize, com.duowan.mobile.netroid.o<JSONObject> listener) {
        return ServerApi.getThemeList(getThemeType(), pageOffset, pageSize, listener);
    }
}
