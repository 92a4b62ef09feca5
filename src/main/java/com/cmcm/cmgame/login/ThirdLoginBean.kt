/*
 * Gson-mapped third-party profile, used by UserInfo for qq and wechat.
 */
package com.cmcm.cmgame.login

import com.google.gson.annotations.SerializedName

data class ThirdLoginBean(
    @SerializedName("nickname")
    val nickName: String,
    @SerializedName("avatar_url")
    val avatarUrl: String
)
