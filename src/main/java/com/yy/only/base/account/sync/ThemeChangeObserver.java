/*
 * Rebuilds the shared theme list of a ThemeSyncCache whenever the observed content changes,
 * running on the handler it was given.
 */
package com.yy.only.base.account.sync;

import android.database.ContentObserver;
import android.os.Handler;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.ThemePackageModel;

class ThemeChangeObserver extends ContentObserver {
    final ThemeSyncCache cache;

    ThemeChangeObserver(ThemeSyncCache cache, Handler handler) {
        super(handler);
        this.cache = cache;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        // Replaces the whole list with models built from ThemeManager's stored ids, each marked as
        // original, then notifies the cache's listener.
        cache.themes.clear();
        for (String themeId : ThemeManager.getInstance().getStoredThemeIds()) {
            ThemePackageModel model = new ThemePackageModel();
            model.setThemeID(themeId);
            model.setIsOriginalTheme(true);
            cache.themes.add(model);
        }
        cache.notifyThemesChanged();
    }
}
