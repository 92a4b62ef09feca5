/*
 * Gson type token for ArrayList of String, so the area can parse its stored allowed-package JSON
 * while keeping the generic type.
 */
package com.yy.only.base.diy;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AppListTypeToken extends TypeToken<ArrayList<String>> {

    final NotificationArea p;

    AppListTypeToken(NotificationArea parent) {
        super();
        this.p = parent;
    }
}
