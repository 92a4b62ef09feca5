/*
 * Gson-mapped user profile with nullable ThirdLoginBean entries for qq and wechat, a nullable
 * MobileBean, and Int flags for new-user and tourist status.
 */
package com.cmcm.cmgame.login

import com.google.gson.annotations.SerializedName

/**
 * Only token is var, so it alone can be reassigned after creation.
 */
data class UserInfo(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("token")
    var token: String,
    @SerializedName("username")
    val userName: String,
    @SerializedName("register_time")
    val registerTime: String,
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("qq")
    val qq: ThirdLoginBean?,
    @SerializedName("wechat")
    val wechat: ThirdLoginBean?,
    @SerializedName("mobile")
    val mobile: MobileBean?,
    @SerializedName("is_new_user")
    val isNewUser: Int,
    @SerializedName("is_tourist")
    val isTourist: Int
)
