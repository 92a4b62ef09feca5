/*
 * Opens the system developer-options screen from an activity. A null activity does nothing, and
 * any exception thrown while starting the screen is printed rather than passed to the caller.
 */
package com.yy.only.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.yy.only.base.R;

import java.util.ArrayList;

public class DevelopmentSettingsHelper {

    public static void openDevelopmentSettings(Activity context) {
        if (context == null) {
            return;
        }

        try {
            context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
            ArrayList<String> strings = new ArrayList<>();
            strings.add(context.getString(R.string.miui_close_systemlock_title));
            strings.add(context.getString(R.string.miui_close_systemlock_summary));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
