/*
 * Logs the reply of a theme-use report under the tag "reportThemeUse"; a null reply logs an empty
 * string. ThemeReportTask passes it to ServerApi.incrementThemeUseCount.
 */
package com.yy.only.base.utils;

import android.util.Log;

import org.json.JSONObject;

class ThemeReportCallback extends com.duowan.mobile.netroid.o {

    private final ThemeReportTask parent;

    public ThemeReportCallback(ThemeReportTask parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object response) {
        logResult((JSONObject) response);
    }

    public void logResult(JSONObject reply) {
        String response = "";
        if (reply != null) {
            response += reply.toString();
        }
        Log.i("reportThemeUse", response);
    }
}
