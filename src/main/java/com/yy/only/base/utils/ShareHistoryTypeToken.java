/*
 * TypeToken subclass whose getType() gives Gson the full HashSet<String> type for parsing the
 * share history.
 */
package com.yy.only.base.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class ShareHistoryTypeToken extends TypeToken<HashSet<String>> {

    private final ThemeShareHistory instance;

    public ShareHistoryTypeToken(ThemeShareHistory instance) {
        this.instance = instance;
    }
}
