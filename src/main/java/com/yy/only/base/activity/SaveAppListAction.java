/*
 * An Rx action that serializes the given package list to JSON with Gson and stores it under the
 * notification app list key, which LoadSavedAppListOnSubscribe reads back.
 */
package com.yy.only.base.activity;

import com.google.gson.Gson;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.List;

class SaveAppListAction implements rx.functions.Action1<List<String>>{
    final NotificationAppSelectionActivity activity;

    SaveAppListAction(NotificationAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<String> strings) {
        saveAppList(strings);
    }

    public void saveAppList(List<String> strings) {
        PreferenceHelper.putString("PREFS_KEY_NOTIFICATION_APP_LIST_JSON", new Gson().toJson(strings));
    }
}
