package com.cmcm.cmgame.helper

import android.content.Context
import com.cmcm.cmgame.h

/**
 * What the SDK was started with (com.cmcm.cmgame.a_2): the app's context, the app id and games
 * host from the app info, the start time and the app's image loader.
 */
object SdkContext {
    const val version = "1.0.0"

    @JvmField
    var appContext: Context? = null
    @JvmField
    var appId: String = ""
    @JvmField
    var host: String = ""
    @JvmField
    var sdkTimestamp: Long = 0L
    @JvmField
    var gameHandler: h? = null

    /**
     * Java callers can use either this getter or the field.
     */
    @JvmStatic
    fun getAppContext(): Context? = appContext

    @JvmStatic
    fun getGameHandler(): h? = gameHandler
}
