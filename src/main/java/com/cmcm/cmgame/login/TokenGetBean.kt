/*
 * Gson-mapped token, channel id list and app id, all mutable; app_id is "funnygame" unless set.
 */
package com.cmcm.cmgame.login

import com.google.gson.annotations.SerializedName

internal data class TokenGetBean(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("channel_id")
    var channel_id: List<String>? = null,
    @SerializedName("app_id")
    var app_id: String? = "funnygame"
)
