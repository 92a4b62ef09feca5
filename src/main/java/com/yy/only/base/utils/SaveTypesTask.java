/*
 * Delayed save job for StickyTypeManager. It serializes the type list and the per-type sticker map
 * to two preference keys with Gson, then clears the flag so later changes can schedule another
 * save.
 */
package com.yy.only.base.utils;

import com.google.gson.Gson;
import com.yy.only.base.storage.PreferenceHelper;

class SaveTypesTask implements Runnable {
    final StickyTypeManager owner;
    SaveTypesTask(StickyTypeManager owner) {
    	this.owner = owner;
    }
    @Override
    public void run() {
        Gson gson = new Gson();
        PreferenceHelper.putString("PREFS_KEY_STICKY_TYPE_LIST", gson.toJson(owner.types));
        PreferenceHelper.putString("PREFS_KEY_STICKY_TYPE_MAP", gson.toJson(owner.modelsByType));
        owner.saveScheduled = false;
    }
}
