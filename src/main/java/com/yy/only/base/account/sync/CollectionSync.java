/*
 * Keeps the user's collected theme packages as an in-memory list, persisted as Gson JSON in a
 * preference and reloaded by load. Additions go to the front, so the list runs newest first, and
 * the theme id is the key for duplicate checks and removal. Each change notifies the single
 * listener, and removal also uninstalls the theme.
 */
package com.yy.only.base.account.sync;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

public class CollectionSync {
    private String tokenId;
    private CollectionSyncListener listener;
    private ArrayList<ThemePackageModel> collection = new ArrayList<ThemePackageModel>();

    public interface CollectionSyncListener {
        void onCollectionChanged();
    }

    public CollectionSync(String tokenId, CollectionSyncListener listener) {
        this.tokenId = tokenId;
        this.listener = listener;
    }

    public void load() {
        // Clearing first means a missing or unparsable preference leaves an empty list, and the
        // listener is notified in every case.
        collection.clear();
        String content = PreferenceHelper.getString2("PREFS_KEY_PENDING_SYNC_COLLECTION", "");
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            try {
                // The addAll runs only after a full parse, so a corrupt value never leaves a
                // partial list.
                ArrayList<ThemePackageModel> savedPendingPackages = gson.fromJson(content, new CollectionTypeToken(this).getType());
                if (savedPendingPackages != null) {
                    collection.addAll(savedPendingPackages);
                }
            } catch (Exception e) {
                // a corrupt saved list is ignored
            }
        }
        notifyListener();
    }

    public ArrayList<ThemePackageModel> getCollection() {
        // Returns a new list so callers can't reorder or resize the internal one; the models
        // themselves are shared.
        ArrayList<ThemePackageModel> ret = new ArrayList<ThemePackageModel>();
        ret.addAll(collection);
        return ret;
    }

    public boolean containsTheme(String themeId) {
        for (ThemePackageModel model : collection) {
            if (model.getThemeID().compareTo(themeId) == 0) {
                return true;
            }
        }
        return false;
    }

    private void save() {
        String content = new Gson().toJson(collection);
        PreferenceHelper.putString("PREFS_KEY_PENDING_SYNC_COLLECTION", content);
    }

    public void addTheme(ThemePackageModel model) {
        if (!containsTheme(model.getThemeID())) {
            // Inserted at index 0, and a later add with the same theme id is ignored, so the first
            // copy keeps its place.
            collection.add(0, model);
            notifyListener();
            save();
        }
    }

    public void removeTheme(ThemePackageModel model) {
        boolean removed = false;
        for (ThemePackageModel temp : collection) {
            if (temp.getThemeID().compareTo(model.getThemeID()) == 0) {
                removed = true;
                // The break right after remove is needed, because continuing the for-each on the
                // modified list would throw ConcurrentModificationException.
                collection.remove(temp);
                ThemeInstaller.uninstallTheme(model.getThemeID());
                save();
                break;
            }
        }

        if (removed) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onCollectionChanged();
        }
    }
}
