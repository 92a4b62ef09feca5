package com.cmcm.cmgame.helper

import android.content.Context
import android.content.pm.PackageManager

internal object PackageUtils {

    /**
     * The app's version code, 0 when it can't be read.
     */
    fun getVersionCode(context: Context?): Int {
        if (context == null) {
            return 0
        }
        return try {
            // Flags 0: only the version code is read, with no extra package details.
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }
}
