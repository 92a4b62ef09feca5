/*
 * Emits the saved notification app list to an Rx subscriber and completes: the stored JSON when
 * present, otherwise the preset installed packages. SaveAppListAction writes the same preference
 * key.
 */
package com.yy.only.base.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.only.base.manager.AppListManager;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.List;

class LoadSavedAppListOnSubscribe implements rx.Observable.OnSubscribe<List<String>>{
    final NotificationAppSelectionActivity activity;

    LoadSavedAppListOnSubscribe(NotificationAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(rx.Subscriber<? super List<String>> o) {
        loadAppList(o);
    }

    public void loadAppList(rx.Subscriber<? super List<String>>subscriber) {
        List<String> appList;
        String json = PreferenceHelper.getString2("PREFS_KEY_NOTIFICATION_APP_LIST_JSON", "");
        // An empty or missing string means nothing has been saved yet, so the preset package list
        // is the default.
        if (TextUtils.isEmpty(json)) {
            appList = AppListManager.getPresetInstalledPackages();
        } else {
            Gson gson = new Gson();
            appList = gson.fromJson(json, new AppListTypeToken(this).getType());
        }
        // The subscriber gets exactly one list, then completion.
        subscriber.onNext(appList);
        subscriber.onCompleted();
    }
}
