/*
 * Tracks which theme ids were shared: one set for the current process only and one history set
 * persisted as Gson JSON in preferences. The single instance loads the history when created;
 * recordShare adds to both sets and, when the history gains a new id, posts at most one save 3 s
 * later through ShareHistorySaveTask. A share can also be staged with setPendingShare and recorded
 * later by commitPendingShare.
 */
package com.yy.only.base.utils;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.HashSet;

import org.apache.http.util.TextUtils;

public class ThemeShareHistory {

    private static ThemeShareHistory instance;

    // shared theme id log for this application life cycle
    private HashSet<String> sessionShares;

    // shared theme id history
    HashSet<String> sharedHistory;

    // share waiting to be committed by commitPendingShare()
    private String pendingShare;

    // whether a delayed save of the history is already posted
    boolean saveScheduled = false;

    public static ThemeShareHistory getInstance() {
        if (instance == null) {
            instance = new ThemeShareHistory();
        }
        return instance;
    }

    /**
     * Called only once as single instance
     */
    private ThemeShareHistory() {
        sessionShares = new HashSet<String>();
        sharedHistory = new HashSet<String>();

        String sharedJson = PreferenceHelper.getString2("PREFS_KEY_THEME_SHARE_HISTORY", "");
        if (!TextUtils.isEmpty(sharedJson)) {
            try {
                Gson gson = new Gson();
                // Any parse failure, including a null result reaching addAll, is swallowed and
                // leaves the history empty.
                HashSet<String> recordTmp = gson.fromJson(sharedJson, new ShareHistoryTypeToken(this).getType());
                sharedHistory.clear();
                sharedHistory.addAll(recordTmp);
            } catch (Exception ex) {
            }
        }
    }

    private void scheduleSave() {
        if (!saveScheduled) {
            saveScheduled = true;
            // New shares within the 3000 ms window are all written by the one posted save, since
            // it reads the set when it runs.
            BaseApplication.getInstance().getHandler().postDelayed(new ShareHistorySaveTask(this), 3000);
        }
    }

    public void setPendingShare(String shareThemeId) {
        this.pendingShare = shareThemeId;
    }

    public void commitPendingShare() {
        // Committing twice records once, because the pending id is reset to an empty string after
        // use.
        if (!TextUtils.isEmpty(pendingShare)) {
            recordShare(pendingShare);
            pendingShare = "";
        }
    }

    public void recordShare(String themeId) {
        sessionShares.add(themeId);
        if (sharedHistory.add(themeId)) {
            scheduleSave();
        }
    }

    public void removeSessionShare(String themeId) {
        sessionShares.remove(themeId);
    }

    public boolean isShared(String themeId) {
        return sharedHistory.contains(themeId);
    }

    public boolean isSessionShared(String themeId) {
        return sessionShares.contains(themeId);
    }

}
