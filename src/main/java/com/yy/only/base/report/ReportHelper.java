package com.yy.only.base.report;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's usage events to the analytics SDK.
 */
public class ReportHelper {

    public static void reportEvent(String eventName) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventName);
    }

    public static void reportEventWithParams(String eventName, Map<String, String> params) {
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventName, params);
    }

    public static void reportEventValue(String eventName, int value) {
        MobclickAgent.onEventValue(BaseApplication.getInstance(), eventName, null, value);
    }

    public static void reportEventValueWithParams(String eventName, int value, Map<String, String> params) {
        MobclickAgent.onEventValue(BaseApplication.getInstance(), eventName, params, value);
    }

    public static void reportEventByFlag(String trueEventName, String falseEventName, boolean flag) {
        reportEvent(flag ? trueEventName : falseEventName);
    }

    /**
     * Reports the event the first time only, on this install.
     */
    public static void reportOnce(String eventName) {
        // The key includes the event name, so each distinct event gets its own once-only flag.
        String key = "PREFS_KEY_REPORTED_ONCE_" + eventName;
        if (!PreferenceHelper.getBoolean2(key, false)) {
            reportEvent(eventName);
            // The flag is stored only after the event is sent, so a stop between the two lets it
            // report again.
            PreferenceHelper.putBoolean(key, true);
        }
    }

    /**
     * Shares the once-only flags with named events; ad 7 uses the key for "activity_ad_7".
     */
    public static void reportOnce(int adId) {
        reportOnce("activity_ad_" + adId);
    }

    /**
     * Reports, once a day, on which day since the first run the app is run.
     */
    public static void reportRunByAppDays() {
        long now = System.currentTimeMillis();
        long firstRun = PreferenceHelper.getLong2("PREFS_KEY_FIRST_RUN_TIME", 0);
        // 0 means no first run is stored yet, so this run becomes day 0.
        if (firstRun == 0) {
            firstRun = now;
            PreferenceHelper.putLong("PREFS_KEY_FIRST_RUN_TIME", firstRun);
        }
        // Whole days, rounded toward zero: 36 hours after the first run gives 1. A clock set back
        // before the first run can give a negative day.
        int days = (int) ((now - firstRun) / (24 * 60 * 60 * 1000L));
        // The default -1 never equals a day count on a forward clock, so day 0 is reported on the
        // first run.
        if (PreferenceHelper.getInt2("PREFS_KEY_LAST_REPORTED_RUN_DAY", -1) != days) {
            reportEventValue("run_by_app_days", days);
            PreferenceHelper.putInt("PREFS_KEY_LAST_REPORTED_RUN_DAY", days);
        }
    }

    public static void reportDiyApplyMenu() {
        reportEvent("diy_apply_menu");
    }

    public static void reportDiyShareDialog() {
        reportEvent("diy_share_dialog");
    }

    public static void reportAppDownload(AppModel app) {
        reportEventWithParams("app_download", appParams(app));
    }

    public static void reportAppDownloadSucc(AppModel app) {
        reportEventWithParams("app_download_succ", appParams(app));
    }

    private static HashMap<String, String> appParams(AppModel app) {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", app.getPackageName());
        return params;
    }
}
