/*
 * Turns a JSON server response into app models and merges them into the manager. If isListChanged
 * reports a different list the manager's apps are replaced through refreshApps; otherwise they are
 * appended. In both cases notifyAppsLoaded runs last, after the list has been updated.
 */
package com.yy.only.base.manager;

import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.net.ServerApi;

import java.util.ArrayList;

import org.json.JSONObject;

class AppListResponseHandler extends com.duowan.mobile.netroid.o {
    final AppDownloadManager callback;

    AppListResponseHandler(AppDownloadManager manager) {
        super();
        callback = manager;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        ArrayList<AppModel> apps = ServerApi.parseApps(response);
        if (AppDownloadManager.isListChanged(callback, apps)) {
            AppDownloadManager.refreshApps(callback, apps);
        } else {
            AppDownloadManager.appendApps(callback, apps);
        }
        callback.notifyAppsLoaded();
    }
}
