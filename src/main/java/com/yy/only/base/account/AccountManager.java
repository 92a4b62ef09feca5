/*
 * Process-wide singleton that reads the saved token, builds the theme, collection and wallpaper
 * sync objects, and relays their change callbacks to registered listeners. The sync objects are
 * created synchronously, while their loading is deferred by posting AccountInitTask to the
 * application handler, so the loads and their callbacks run after getInstance has returned.
 * Listeners are kept in plain lists, so registration and dispatch belong on one thread.
 */
package com.yy.only.base.account;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.account.sync.CollectionSync;
import com.yy.only.base.account.sync.ThemeSyncCache;
import com.yy.only.base.account.sync.WallpaperSync;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.ArrayList;

public class AccountManager implements ThemeSyncCache.ThemeSyncListener, CollectionSync.CollectionSyncListener, WallpaperSync.WallpaperSyncListener {
    private static AccountManager instance;
    ThemeSyncCache themeSync;
    CollectionSync collectionSync;
    WallpaperSync wallpaperSync;

    private String tokenId = "";
    private ArrayList<AccountListener> accountListeners = new ArrayList<AccountListener>();
    private ArrayList<CollectionListener> collectionListeners = new ArrayList<CollectionListener>();

    public interface AccountListener {
        void onLogin();

        void onLogout();
    }

    public interface CollectionListener {
        void onChanged();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    private AccountManager() {
        tokenId = PreferenceHelper.getString2("PREFERENCE_KEY_MYSELF_TOKEN_ID", "");

        // ThemeSyncCache fires onThemesChanged from its own constructor; at that moment the
        // listener lists are still empty, so that first callback reaches no one.
        themeSync = new ThemeSyncCache(tokenId, this);
        collectionSync = new CollectionSync(tokenId, this);
        wallpaperSync = new WallpaperSync(this);
        BaseApplication.getInstance().getHandler().post(new AccountInitTask(this));
    }

    public CollectionSync getCollectionSync() {
        return collectionSync;
    }

    public ThemeSyncCache getThemeSync() {
        return themeSync;
    }

    public WallpaperSync getWallpaperSync() {
        return wallpaperSync;
    }

    public void addAccountListener(AccountListener listener) {
        accountListeners.add(listener);
    }

    public void removeAccountListener(AccountListener listener) {
        accountListeners.remove(listener);
    }

    public void addCollectionListener(CollectionListener listener) {
        collectionListeners.add(listener);
    }

    public void removeCollectionListener(CollectionListener listener) {
        collectionListeners.remove(listener);
    }

    @Override
    public void onCollectionChanged() {
        // Each collection change is relayed to every account listener as onLogout.
        for (AccountListener listener : accountListeners) {
            listener.onLogout();
        }
    }

    @Override
    public void onThemesChanged() {
        // Each theme change is relayed as onLogin; adding or removing a listener from inside a
        // callback would make the ArrayList iterator throw ConcurrentModificationException.
        for (AccountListener listener : accountListeners) {
            listener.onLogin();
        }
    }

    @Override
    public void onWallpaperChanged() {
        for (CollectionListener listener : collectionListeners) {
            listener.onChanged();
        }
    }
}
