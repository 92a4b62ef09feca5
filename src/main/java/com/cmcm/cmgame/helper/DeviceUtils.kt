package com.cmcm.cmgame.helper

import android.content.Context
import android.provider.Settings

internal object DeviceUtils {

    /**
     * Gives "" both with no context and when the system returns no id.
     */
    fun getAndroidId(context: Context?): String =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""
}
