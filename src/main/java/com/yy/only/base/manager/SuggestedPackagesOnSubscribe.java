package com.yy.only.base.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Emits the shortcut list that ShortcutListSaver saved, or the installed preset apps when none
 * was saved, once, then completes.
 */
class SuggestedPackagesOnSubscribe implements rx.Observable.OnSubscribe<List<String>> {

    final AppListManager manager;

    SuggestedPackagesOnSubscribe(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(rx.Subscriber<? super List<String>> subscriber) {
        String json = PreferenceHelper.getString2("PREFS_KEY_SHORTCUT_APP_LIST_JSON", "");
        // With nothing saved, the installed preset apps are used. A saved list comes from
        // Arrays.asList, so it is fixed-size and cannot be added to or removed from.
        subscriber.onNext(TextUtils.isEmpty(json) ? AppListManager.getPresetInstalledPackages()
                : Arrays.asList(new Gson().fromJson(json, String[].class)));
        subscriber.onCompleted();
    }
}
