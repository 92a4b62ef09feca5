/*
 * Gson-mapped login response: a user and their coin and playtime attributes, a second UserInfo
 * record, and a bind step's result code, error text and token.
 */
package com.cmcm.cmgame.login

import com.google.gson.annotations.SerializedName

data class LoginInfo(
    @SerializedName("user_info")
    val userInfo: UserInfo,
    @SerializedName("user_attrs")
    val userAttrs: UserAttrs,
    @SerializedName("another_user")
    val anotherUser: UserInfo,
    @SerializedName("bind_ret")
    val bindRet: Int,
    @SerializedName("bind_error")
    val bindError: String,
    @SerializedName("bind_token")
    val bindToken: String
)
