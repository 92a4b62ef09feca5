/*
 * On a successful theme type request, rebuilds the host's type list from the JSON, keeping only
 * visible types, then saves the history and refreshes the adapter.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.ThemeTypeModel;

import org.json.JSONObject;

class ThemeTypeLoadCallback extends Listener {
    final ThemeTypeListFragment host;

    ThemeTypeLoadCallback(ThemeTypeListFragment themeTypeListFragment) {
        host = themeTypeListFragment;
    }

    @Override
    public void onSuccess(Object o) {
        loadThemeTypes((JSONObject) o);
    }

    public void loadThemeTypes(JSONObject jsonObject) {
        // The list is cleared first, so a repeated response replaces the old types instead of
        // adding duplicates.
        host.themeTypes.clear();
        for (ThemeTypeModel model : ServerApi.parseThemeTypes(jsonObject)) {
            // For example, 5 parsed types with 2 hidden leave 3 in themeTypes.
            if (model.isVisible()) {
                host.themeTypes.add(model);
            }

        }
        // The history is saved after the list is rebuilt, so it holds only the filtered types.
        host.saveHistory();
        if (host.adapter != null) {
            host.adapter.notifyDataSetChanged();
        }
    }
}
