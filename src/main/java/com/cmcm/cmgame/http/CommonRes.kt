/*
 * Maps the common status block of a server reply; ret falls back to -100 and the strings to empty
 * when a field is absent.
 */
package com.cmcm.cmgame.http

import com.google.gson.annotations.SerializedName

data class CommonRes(
    @SerializedName("ret") val ret: Int = -100,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("request_id") val requestId: String = "",
    @SerializedName("retry_ms") val retryMs: String = "",
    @SerializedName("echo_token") val echoToken: String = ""
)
