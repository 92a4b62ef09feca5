/*
 * Wraps the resp_common block of a reply; it stays null when that field is absent.
 */
package com.cmcm.cmgame.http

import com.google.gson.annotations.SerializedName

data class ResponseCommonData(
    @SerializedName("resp_common") val respCommon: CommonRes? = null
)
