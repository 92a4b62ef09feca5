/*
 * Gson-mapped masked mobile number with an Int verified flag.
 */
package com.cmcm.cmgame.login

import com.google.gson.annotations.SerializedName

data class MobileBean(
    @SerializedName("masked_mobile")
    val maskedMobile: String,
    @SerializedName("is_verified")
    val isVerified: Int
)
