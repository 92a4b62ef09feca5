/*
 * Delayed job that writes the whole share history set as Gson JSON to preferences; the flag is
 * cleared first so later shares schedule another save.
 */
package com.yy.only.base.utils;

import com.google.gson.Gson;
import com.yy.only.base.storage.PreferenceHelper;

class ShareHistorySaveTask implements Runnable {
    private final ThemeShareHistory instance;

    public ShareHistorySaveTask(ThemeShareHistory instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        instance.saveScheduled = false;
        Gson gson = new Gson();
        String recordTmp = gson.toJson(instance.sharedHistory);
        PreferenceHelper.putString("PREFS_KEY_THEME_SHARE_HISTORY", recordTmp);
    }
}
