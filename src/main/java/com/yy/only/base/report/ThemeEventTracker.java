package com.yy.only.base.report;

import android.content.Context;

import com.google.gson.Gson;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.HashMap;

/**
 * Reports what the user does with a theme. The last successful apply is also kept, so the lock
 * service can report a day later that the theme is still in use.
 */
public class ThemeEventTracker {
    /**
     * The tracker holds no state, so which instance a caller gets makes no difference.
     */
    private static ThemeEventTracker instance;

    public static ThemeEventTracker getInstance() {
        if (instance == null) {
            instance = new ThemeEventTracker();
        }
        return instance;
    }

    private static HashMap<String, String> themeParams(String themeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_id", themeId);
        return params;
    }

    /**
     * The context is not used here; every event goes through the application instance.
     */
    public void trackThemeView(Context context, String themeId) {
        ReportHelper.reportEventWithParams("theme_view", themeParams(themeId));
    }

    public void trackThemeEdit(Context context, String themeId) {
        ReportHelper.reportEventWithParams("theme_edit", themeParams(themeId));
    }

    public void trackThemeCreate(Context context, String themeId) {
        ReportHelper.reportEventWithParams("theme_create", themeParams(themeId));
    }

    public void trackThemeApply(Context context, String themeId) {
        ReportHelper.reportEventWithParams("theme_apply", themeParams(themeId));
    }

    public void trackThemeUnlock(Context context, String themeId) {
        ReportHelper.reportEventWithParams("theme_unlock", themeParams(themeId));
    }

    public void trackThemeShare(Context context, String themeId, String mode) {
        HashMap<String, String> params = themeParams(themeId);
        params.put("mode", mode);
        ReportHelper.reportEventWithParams("theme_share", params);
    }

    /**
     * The page is the editor's name, the action what was done in it last.
     */
    public void trackThemeSave(Context context, String pageName, int action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageName);
        // The action is sent as decimal text because the params map holds only strings.
        params.put("action", String.valueOf(action));
        ReportHelper.reportEventWithParams("theme_save", params);
    }

    public void trackThemeApplySucc(Context context, String themeId) {
        // Built as an Event so the same object can be sent now and stored as JSON.
        Event event = new Event("theme_apply_succ", themeParams(themeId));
        ReportHelper.reportEventWithParams(event.getName(), event.getParams());
        // Only the last successful apply is kept: each call overwrites both the event and its
        // time.
        PreferenceHelper.putString("PREFERENCE_KEY_LAST_APPLY_SUCC_EVENT", new Gson().toJson(event));
        PreferenceHelper.putLong("PREFERENCE_KEY_LAST_APPLY_SUCC_TIME", System.currentTimeMillis());
    }
}
