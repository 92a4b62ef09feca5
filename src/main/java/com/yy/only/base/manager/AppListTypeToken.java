/*
 * Captures the full generic type, an ArrayList of AppDownloadManager.AppInfo, so Gson can rebuild
 * a list with its element type; the stored manager is not read here.
 */
package com.yy.only.base.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AppListTypeToken extends TypeToken<ArrayList<AppDownloadManager.AppInfo>> {
    final AppDownloadManager owner;

    AppListTypeToken(AppDownloadManager manager) {
        super();
        owner = manager;
    }
}
