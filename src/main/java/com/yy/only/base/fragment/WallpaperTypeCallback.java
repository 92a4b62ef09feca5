/*
 * Netroid listener that replaces the type list fragment's types with those parsed from the
 * response, saves them through saveHistory, and refreshes the adapter if it exists.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.WallpaperTypeModel;

import org.json.JSONObject;

class WallpaperTypeCallback extends Listener {
    final WallpaperTypeListFragment fragment;

    WallpaperTypeCallback(WallpaperTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        onTypesLoaded((JSONObject) response);
    }

    public void onTypesLoaded(JSONObject response) {
        // Clearing first means a response with no types leaves an empty list, which is then saved.
        fragment.types.clear();
        for (WallpaperTypeModel type : ServerApi.parseWallpaperTypes(response)) {
            fragment.types.add(type);
        }
        fragment.saveHistory();

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
