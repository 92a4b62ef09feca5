/*
 * Gson-mapped coin and playtime counters: current balance plus today's and total figures.
 */
package com.cmcm.cmgame.login

import com.google.gson.annotations.SerializedName

/**
 * All fields default to 0, so missing JSON keys read as zero.
 */
data class UserAttrs(
    @SerializedName("coin")
    val coin: Int = 0,
    @SerializedName("today_coin")
    val todayCoin: Int = 0,
    @SerializedName("total_coin")
    val totalCoin: Int = 0,
    @SerializedName("today_playtime")
    val todayPlayTime: Int = 0,
    @SerializedName("total_playtime")
    val totalPlayTime: Int = 0
)
