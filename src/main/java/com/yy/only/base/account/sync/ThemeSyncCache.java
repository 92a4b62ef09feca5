/*
 * Holds the stored themes as a list of models built from ThemeManager's theme ids, each flagged as
 * original. The list is filled in the constructor and rebuilt by ThemeChangeObserver, which shares
 * the package-private list and is registered on the provider's original-theme URI. Changes reach
 * the single listener through notifyThemesChanged.
 */
package com.yy.only.base.account.sync;

import android.database.ContentObserver;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.storage.ThemeProvider;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

public class ThemeSyncCache {
    private String tokenId;
    ArrayList<ThemePackageModel> themes = new ArrayList<ThemePackageModel>();
    private ContentObserver observer;
    private ThemeSyncListener listener;

    public interface ThemeSyncListener {
        void onThemesChanged();
    }

    public ThemeSyncCache(String tokenId, ThemeSyncListener listener) {
        this.tokenId = tokenId;
        this.listener = listener;
        themes.clear();
        for (String themeId : ThemeManager.getInstance().getStoredThemeIds()) {
            ThemePackageModel model = new ThemePackageModel();
            model.setThemeID(themeId);
            model.setIsOriginalTheme(true);
            themes.add(model);
        }
        // The listener is notified from within the constructor, before the observer is registered.
        notifyThemesChanged();
        observer = new ThemeChangeObserver(this, BaseApplication.getInstance().getHandler());
        // Passing true also delivers changes for URIs below this one.
        BaseApplication.getInstance().getContentResolver().registerContentObserver(ThemeProvider.myOriginalThemeUri, true, observer);
    }

    public ArrayList<ThemePackageModel> getThemes() {
        ArrayList<ThemePackageModel> ret = new ArrayList<ThemePackageModel>();
        ret.addAll(themes);
        return ret;
    }

    public boolean containsTheme(String themeId) {
        for (ThemePackageModel model : themes) {
            if (model.getThemeID().compareTo(themeId) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uninstalls the theme and drops it from memory only; nothing here writes storage. The break
     * after remove keeps the for-each from throwing ConcurrentModificationException.
     */
    public void removeTheme(String themeId) {
        boolean removed = false;
        for (ThemePackageModel model : themes) {
            if (model.getThemeID().compareTo(themeId) == 0) {
                removed = true;
                ThemeInstaller.uninstallTheme(model.getThemeID());
                themes.remove(model);
                break;
            }
        }

        if (removed) {
            notifyThemesChanged();
        }
    }

    void notifyThemesChanged() {
        if (listener != null) {
            listener.onThemesChanged();
        }
    }

    public void refresh() {

    }
}
