/*
 * Persists a list of package names as a JSON array string under one preference key, replacing
 * whatever was stored there; AppListManager.saveAppList runs it on the io scheduler.
 */
package com.yy.only.base.manager;

import com.google.gson.Gson;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.List;

class ShortcutListSaver implements rx.functions.Action1<List<String>> {

            final AppListManager manager;

            ShortcutListSaver(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public void call(List<String> shortcutList) {
                saveShortcutList(shortcutList);
            }

            public void saveShortcutList(List<String> list) {
                Gson gson = new Gson();
                // Gson writes a List<String> as a JSON array, for example ["a","b"], and turns a
                // null list into the string "null".
                String json = gson.toJson(list);
                PreferenceHelper.putString("PREFS_KEY_SHORTCUT_APP_LIST_JSON", json);
            }
        }
