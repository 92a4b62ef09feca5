package com.cmcm.cmgame.api

import android.util.Log
import com.cmcm.cmgame.http.CallbackRegistry
import com.cmcm.cmgame.http.HttpClient
import com.cmcm.cmgame.login.GameTokenBean
import com.cmcm.cmgame.request.CachedRequest

/**
 * The game token that the account's token buys, asked for after each login.
 */
internal object GameTokenManager {
    @Volatile
    private var gameToken: GameTokenBean? = null

    fun requestGameToken() {
        HttpClient.newRequest()
                .setUrl(ApiUrls.getGameTokenUrl())
                .execute(CachedRequest(GameTokenBean::class.java, CallbackRegistry.NaturalLife())
                        .setSuccessListener { data, _ ->
                            gameToken = data
                        }
                        .setErrorListener { errorCode, exception ->
                            Log.e("gamesdk_Request", "game token failed: $errorCode", exception)
                        })
    }

    fun getGameToken(): String? {
        // Null until the first request succeeds.
        return gameToken?.game_token
    }
}
