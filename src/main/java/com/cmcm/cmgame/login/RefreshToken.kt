/*
 * Gson-mapped wrapper for one nullable refresh token string.
 */
package com.cmcm.cmgame.login

import com.google.gson.annotations.SerializedName

internal data class RefreshToken(
    @SerializedName("refresh_token")
    val refreshToken: String? = null
)
