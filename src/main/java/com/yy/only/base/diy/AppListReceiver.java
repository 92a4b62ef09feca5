/*
 * Receives local broadcasts that carry the list of packages whose notifications the area may show,
 * and replaces the area's allowed-package set with that list. A broadcast with no list extra
 * leaves the set empty, so app notifications are then filtered out until a new list arrives.
 */
package com.yy.only.base.diy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class AppListReceiver extends BroadcastReceiver {

    final NotificationArea notificationArea;

    AppListReceiver(NotificationArea notificationArea) {
        super();
        this.notificationArea = notificationArea;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("ACTION_NOTIFICATION_APP_LIST_CHANGED")) {
            ArrayList<String> list = intent.getStringArrayListExtra("EXTRA_NOTIFICATION_APP_LIST");
            notificationArea.mAllowedPackages.clear();
            if (list != null) {
                notificationArea.mAllowedPackages.addAll(list);
            }
        }
    }
}
