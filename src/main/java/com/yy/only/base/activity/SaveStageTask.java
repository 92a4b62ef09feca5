/*
 * Saves an edited stage off the main thread, then records it as a theme and closes DiyActivity.
 * doInBackground writes all pending bitmaps, uninstalls theme stageId when clearCache is set and
 * the id is valid, and restores the fallback font files. onPostExecute then runs on the main
 * thread to store the theme, apply it or load its wallpaper as the flags ask, and finish.
 */
package com.yy.only.base.activity;

import android.os.AsyncTask;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.storage.ThemeDao;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.diy.model.StageModel;

import java.util.HashSet;

class SaveStageTask extends AsyncTask<Void, Void, Void> {
    final DiyActivity activity;
    final BitmapSaveBatch progress;
    final boolean clearCache;
    final String stageId;
    /**
     * A raw set of Integer typeface ids; the loop unboxes each one, so a null element would throw
     * NullPointerException.
     */
    final HashSet ids;
    final StageModel stage;
    /**
     * When true, the saved theme is applied and the activity's result data is set.
     */
    final boolean deleteStage;
    /**
     * When true, the wallpaper for the saved theme is loaded before the activity finishes.
     */
    final boolean finishAfter;

    SaveStageTask(DiyActivity activity,
            BitmapSaveBatch progress, boolean clearCache, String stageId, HashSet ids, StageModel stage, boolean deleteStage, boolean finishAfter) {
        this.activity = activity;
        this.progress = progress;
        this.clearCache = clearCache;
        this.stageId = stageId;
        this.ids = ids;
        this.stage = stage;
        this.deleteStage = deleteStage;
        this.finishAfter = finishAfter;
    }

    @Override
    public Void doInBackground(Void... voids) {
        return saveInBackground(voids);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        onSaveFinished(aVoid);
    }

    
    public Void saveInBackground(Void... voids) {
        progress.saveAll();
        if (clearCache && DiyActivity.isValidThemeId(stageId)) {
            ThemeInstaller.uninstallTheme(stageId);
        }
        for (int id : (HashSet<Integer>) ids) {
            TypefaceManager.getInstance(activity).restoreFallbackFile(id);
        }
        return null;
    }

    
    public void onSaveFinished(Void aVoid) {
        // The theme is stored first and then recorded among the user's own themes.
        ThemeDao.updateLocalTheme(ThemeManager.getInstance().createTheme(stage, activity.stage.getThemeId()));
        // Uses activity.stage's theme id, the same id the stored theme was created with, not the
        // stageId field.
        ThemeManager.getInstance().addMyOriginalTheme(activity.stage.getThemeId());
        activity.modified = true;
        if (deleteStage) {
            ThemeManager.applyTheme(activity.stage.getThemeId());
            activity.setResultData();
        }
        if (finishAfter) {
            activity.loadWallpaper(activity.stage.getThemeId());
        }
        // The progress is hidden and the activity finished on every path, whatever the flags.
        activity.hideSavingProgress();
        activity.finish();
    }
}
