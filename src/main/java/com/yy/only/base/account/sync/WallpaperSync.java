/*
 * Keeps a list of local wallpaper models, persisted as Gson JSON in a preference and checked
 * against the files in the wallpaper directory. load rebuilds the list from the preference and
 * drops entries whose file is gone, and addWallpaper accepts only new ids that have a file.
 * Removal deletes the file first and then the entry; adding or removing an entry saves the list
 * and notifies the single listener.
 */
package com.yy.only.base.account.sync;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.WallpaperModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperSync {
    private WallpaperSyncListener listener;
    private List<WallpaperModel> wallpapers = new ArrayList<WallpaperModel>();

    public interface WallpaperSyncListener {
        void onWallpaperChanged();
    }

    public WallpaperSync(WallpaperSyncListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Clearing first means a missing or unparsable preference leaves the list empty; the
        // listener is still notified below.
        wallpapers.clear();
        String content = PreferenceHelper.getString2("PREFS_KEY_LOCAL_WALLPAPER_CHANGE", "");
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            try {
                ArrayList<WallpaperModel> savedPendingPackages = gson.fromJson(content, new WallpaperTypeToken(this).getType());
                if (savedPendingPackages != null) {
                    List<WallpaperModel> cachedList = new ArrayList<WallpaperModel>();
                    cachedList.addAll(savedPendingPackages);
                    // keep only wallpapers whose file is still on disk
                    for (WallpaperModel model : cachedList) {
                        if (hasLocalFile(model.getWallpaperId())) {
                            wallpapers.add(model);
                        }
                    }
                }
            } catch (Exception e) {
                // a corrupt saved list is ignored
            }
        }
        notifyListener();
    }

    public void addWallpaper(WallpaperModel wallpperModel) {
        if (!containsWallpaper(wallpperModel.getWallpaperId()) && hasLocalFile(wallpperModel.getWallpaperId())) {
            // New wallpapers go to the front, so the list runs newest first; an id already listed,
            // or one without a file, is ignored.
            wallpapers.add(0, wallpperModel);
            notifyListener();
            save();
        }
    }

    /**
     * Matches by exact file name in the wallpaper directory. If listing fails, for instance
     * because the directory is missing and listFiles returns null, the exception is caught and the
     * result is false.
     */
    public boolean hasLocalFile(String wallpaperId) {
        try {
            File f = new File(StoragePaths.getWallpaperDir());
            File[] files = f.listFiles();
            for (File file : files) {
                if (file.getName().equals(wallpaperId))
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ArrayList<WallpaperModel> getWallpapers() {
        ArrayList<WallpaperModel> ret = new ArrayList<WallpaperModel>();
        ret.addAll(wallpapers);
        return ret;
    }

    public boolean containsWallpaper(String wallpaperId) {
        for (WallpaperModel model : wallpapers) {
            if (model.getWallpaperId().compareTo(wallpaperId) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to StoragePaths and does not check that the file exists.
     */
    public String getWallpaperPath(String wallpaperId) {
        return StoragePaths.getWallpaperPath(wallpaperId);
    }

    private void save() {
        String content = new Gson().toJson(wallpapers);
        PreferenceHelper.putString("PREFS_KEY_LOCAL_WALLPAPER_CHANGE", content);
    }

    /**
     * The file at getWallpaperPath is deleted before the list entry, even when no entry matches.
     */
    public void removeWallpaper(WallpaperModel model) {
        String filePath = StoragePaths.getWallpaperPath(model.getWallpaperId());
        if (!TextUtils.isEmpty(filePath)) {
            File wallpaperFile = new File(filePath);
            if (wallpaperFile.exists()) {
                wallpaperFile.delete();
            }
        }
        boolean removed = false;
        for (WallpaperModel temp : wallpapers) {
            if (temp.getWallpaperId().compareTo(model.getWallpaperId()) == 0) {
                removed = true;
                // The entry is matched by id, not by the passed object, so any model with the same
                // id removes it; the break right after keeps the for-each from throwing
                // ConcurrentModificationException.
                wallpapers.remove(temp);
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
            listener.onWallpaperChanged();
        }
    }
}
