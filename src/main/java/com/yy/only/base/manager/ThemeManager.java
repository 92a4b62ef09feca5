/*
 * Tracks the applied lock-screen theme and the local, original and unlocked themes. Theme records
 * go through ThemeDao, while ids and flags go to preferences. applyTheme always records and
 * sticky-broadcasts the apply time. When the id changes it also reports how long the previous
 * theme was used, stores the new id and broadcasts the change. The unlocked ids live in memory as
 * a JSONArray and in preferences as a JSON object under idList, and getUnlockedThemeIds rebuilds
 * them from several sources.
 */
package com.yy.only.base.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.storage.ThemeDao;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ThemeUseRecorder;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManager {

    private static ThemeManager instance = null;

    /**
     * Ids are appended without checks, so entries repeat; only the list returned by
     * getUnlockedThemeIds is free of duplicates.
     */
    private JSONArray unlockedThemeIds = new JSONArray();

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * A null model is never the applied theme; otherwise its id is compared with the stored
     * applied id, which defaults to NO_THEME_ID.
     */
    public static boolean isAppliedTheme(ThemeModel themeModel) {
        if (themeModel == null) {
            return false;
        }
        String appliedThemeId = getAppliedThemeId();
        return themeModel.getThemeID().equals(appliedThemeId);
    }

    public ThemeModel createTheme(StageModel stageModel, String themeId) {
        return createThemeWithFlag(stageModel, themeId, false);
    }

    public ThemeModel createThemeWithFlag(StageModel stageModel, String themeId, boolean isDIY) {
        ThemeModel themeModel = new ThemeModel();
        themeModel.themeID = themeId;
        // The pack directory type depends only on whether external storage is mounted when the
        // theme is created.
        if (StoragePaths.isExternalStorageMounted()) {
            themeModel.packDirType = 3;
        } else {
            themeModel.packDirType = 2;
        }
        themeModel.setStageModel(stageModel);
        // When insertLocalTheme returns false the stage file is saved instead; the model is
        // returned either way.
        if (!ThemeDao.insertLocalTheme(themeModel)) {
            ThemeDao.saveStageFile(themeModel);
        }
        return themeModel;
    }

    public void addMyOriginalTheme(String themeId) {
        ThemeDao.insertMyOriginalTheme(themeId);
    }

    /**
     * Deletes the local theme of that id, then erases the id from the original themes.
     */
    public void deleteTheme(String themeId) {
        // Only the id is set on the model given to deleteLocalTheme.
        ThemeModel tm = new ThemeModel();
        tm.themeID = themeId;
        ThemeDao.deleteLocalTheme(tm);
        eraseTheme(themeId);
    }

    public void eraseTheme(String themeId) {
        ThemeDao.deleteMyOriginalTheme(themeId);
    }

    public ThemeModel findThemeById(String themeId) {
        return ThemeDao.queryLocalTheme(themeId);
    }

    public ThemeModel findCachedTheme(String themeId) {
        return ThemeDao.findLocalTheme(themeId);
    }

    public ArrayList<String> getStoredThemeIds() {
        return ThemeDao.queryMyOriginalThemeIds();
    }

    public ArrayList<String> getUnlockedThemeIds() {
        ArrayList<String> themeIdList = new ArrayList<>();
        // A missing or unparsable stored list leaves the in-memory array from earlier calls in
        // place; a parse error is only logged.
        String sf = PreferenceHelper.getString2("AD_UNLOCK_THEME_ID_LIST", "");
        if (!TextUtils.isEmpty(sf)) {
            try {
                JSONObject jsonObject = new JSONObject(sf);
                JSONArray jsonArray = jsonObject.getJSONArray("idList");
                this.unlockedThemeIds = jsonArray;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The account's collection and the original theme ids are appended on every call, so the
        // in-memory array gains repeats each time.
        List pkgList = AccountManager.getInstance().getCollectionSync().getCollection();
        for (int i = 0; i < pkgList.size(); ++i) {
            this.unlockedThemeIds.put(((ThemePackageModel) pkgList.get(i)).getThemeID());
        }
        List<String> myOriginalThemesList = getStoredThemeIds();
        for (int i = 0; i < myOriginalThemesList.size(); ++i) {
            this.unlockedThemeIds.put(myOriginalThemesList.get(i));
        }
        // The merged array is saved only on the first call ever, while the flag is still at its
        // default true. Later appends reach preferences only when something else saves the whole
        // array.
        if (PreferenceHelper.getBoolean2("ADD_MY_THEME_TO_UNLOCK", true)) {
            saveUnlockedThemes();
            PreferenceHelper.putBoolean("ADD_MY_THEME_TO_UNLOCK", false);
        }
        try {
            // Removes duplicates and keeps the first occurrence in order: ids a, b, a give a, b.
            for (int i = 0; i < unlockedThemeIds.length(); i++) {
                String t = unlockedThemeIds.getString(i);
                if (!themeIdList.contains(t)) {
                    themeIdList.add(t);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themeIdList;
    }

    /**
     * Appends without a duplicate check and saves the whole in-memory array, including ids merged
     * by getUnlockedThemeIds.
     */
    public void unlockTheme(String themeId) {
        unlockedThemeIds.put(themeId);
        saveUnlockedThemes();
    }

    /**
     * Stored form is an object with the array under idList; on a JSON error nothing is stored and
     * the error is logged.
     */
    public void saveUnlockedThemes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idList", unlockedThemeIds);
            PreferenceHelper.putString("AD_UNLOCK_THEME_ID_LIST", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getThemeCount() {
        int count = ThemeDao.countMyOriginalThemes();
        return count;
    }


    public static void applyTheme(String newThemeId) {
        // Applying counts as a success only for a non-empty id other than NO_THEME_ID and
        // NEW_THEME_ID.
        boolean applySuccess = !TextUtils.isEmpty(newThemeId) && !"NO_THEME_ID".equals(newThemeId) && !"NEW_THEME_ID".equals(newThemeId);
        long appliedTheme = System.currentTimeMillis();
        // The time is stored and broadcast before any check, even when the id is unchanged or
        // invalid.
        PreferenceHelper.putLong("PREFERENCE_KEY_APPLIED_THEME_TIME", appliedTheme);
        Intent intent = new Intent();
        intent.setAction("com.yy.only.intent.action.ONLY_LOCK_SCREEN_THEME_APPLIED");
        intent.putExtra("EXTRA_SENDER_PACKAGE", BaseApplication.getInstance().getPackageName());
        intent.putExtra("EXTRA_APPLIED_THEME_ID", newThemeId);
        intent.putExtra("EXTRA_APPLIED_THEME_TIME", appliedTheme);
        BaseApplication.getInstance().sendStickyBroadcast(intent);

        String oldThemeId = getAppliedThemeId();
        boolean changed = oldThemeId.compareTo(newThemeId) != 0;
        // Reapplying the stored id ends here: timing, the stored id and the change broadcast are
        // left as they were.
        if (!changed) {
            return;
        }

        // Usage is reported only if the previous theme is still cached locally; with no start time
        // stored, start equals now and the duration is 0.
        ThemeModel themeModel = ThemeManager.getInstance().findCachedTheme(oldThemeId);
        if (themeModel != null) {
            long start = PreferenceHelper.getLong2("PREFERENCE_THEME_USE_START_TIME", System.currentTimeMillis());
            long end = System.currentTimeMillis();
            // Example: 479000 ms between start and end gives 479 seconds and then 7 minutes,
            // truncated. A clock that went backwards skips the report.
            if (start <= end) {
                // usage duration of the previous theme in minutes
                long t = (end - start) / 1000 / 60;
                MobclickAgent.onEventValue(BaseApplication.getInstance(), "theme_use_duration", null, (int) t);
            }
        }
        if (applySuccess) {
            ThemeEventTracker.getInstance().trackThemeApplySucc(BaseApplication.getInstance(), newThemeId);
            // The start time is reset only on success, so a failed apply leaves the old start time
            // for the next report.
            PreferenceHelper.putLong("PREFERENCE_THEME_USE_START_TIME", System.currentTimeMillis());
            PreferenceHelper.putBoolean("PREFERENCE_KEY_APPLY_THEME_SUCCESS", true);
        }
        if (applySuccess) {
            themeModel = ThemeManager.getInstance().findCachedTheme(newThemeId);
            if (themeModel != null) {
                ThemeDao.updateLocalTheme(themeModel);
            }
        }

        // Stored even for an invalid id such as NO_THEME_ID, which getAppliedThemeId then returns.
        PreferenceHelper.putString("PREFERENCE_KEY_APPLYED_THEME_ID_V2", newThemeId);

        intent = new Intent("com.yy.only.ACTION_APPLY_THEME_CHANGED");
        BaseApplication.getInstance().sendBroadcast(intent);

        // Success turns on the lock-function preference named by a string resource; any other
        // outcome clears ThemeUseRecorder's record.
        if (applySuccess) {
            PreferenceHelper.putBoolean(BaseApplication.getInstance().getString(R.string.enable_lock_fun), true);
        } else {
            ThemeUseRecorder.getInstance().clearRecord();
        }
    }

    public static String getAppliedThemeId() {
        return PreferenceHelper.getString2(
                "PREFERENCE_KEY_APPLYED_THEME_ID_V2", "NO_THEME_ID");
    }

    public static String getAppliedThemeName() {
        String themeId = getAppliedThemeId();
        // replace removes every occurrence of the prefix: wallpaper-123 gives 123.
        return themeId.replace("wallpaper-", "");
    }
}
