package com.cmcm.cmgame.api

import com.cmcm.cmgame.helper.SdkContext

/**
 * The games server's addresses, on the host from the app info (com.cmcm.cmgame.gamedata.a_2).
 * The system property cmgame.server, when set, stands in for that host.
 */
internal object ApiUrls {
    private val host: String
        get() = (System.getProperty("cmgame.server") ?: SdkContext.host).trimEnd('/')

    fun getTouristLoginUrl(): String = "$host/gamesdk/login/tourist"

    fun getRefreshTokenUrl(): String = "$host/gamesdk/token/refresh"

    fun getGameTokenUrl(): String = "$host/gamesdk/token/game"

    fun getGameDataUrl(): String = "$host/gamesdk/game_data"

    fun getClassifyInfoUrl(): String = "$host/gamesdk/classify_info"

    fun getAdConfigUrl(): String = "$host/gamesdk/ad_config"
}
