/*
 * Gson-mapped holder for a game token and its expire time; absent keys keep the defaults.
 */
package com.cmcm.cmgame.login

import com.google.gson.annotations.SerializedName

internal data class GameTokenBean(
    @SerializedName("game_token")
    val game_token: String? = null,
    @SerializedName("expire_time")
    val expire_time: Long = 0L
)
