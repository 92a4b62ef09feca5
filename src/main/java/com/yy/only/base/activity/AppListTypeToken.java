/*
 * Captures the generic type ArrayList<String> so Gson can rebuild the saved package list from
 * JSON.
 */
package com.yy.only.base.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AppListTypeToken extends TypeToken<ArrayList<String>> {
    final LoadSavedAppListOnSubscribe owner;

    AppListTypeToken(LoadSavedAppListOnSubscribe owner) {
        this.owner = owner;
    }
}
