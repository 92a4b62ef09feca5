/*
 * Keeps per-game coin counts in preferences under a fixed prefix plus the game id, and records the
 * last saved game id; a game never saved reads as 0.
 */
package com.cmcm.cmgame.helper

import com.cmcm.cmgame.helper.PreferencesUtils as PreferenceUtils

internal object GameCoinStore {
    private const val lastGameIdKey = "h5_game_id"
    private const val coinKeyHa = "added_coin_in_game_"

    @JvmStatic
    fun saveAddedCoin(gameId: String, addedCoin: Int) {
        PreferenceUtils.putString(lastGameIdKey, gameId)
        PreferenceUtils.putInt(coinKeyHa + gameId, addedCoin)
    }

    @JvmStatic
    fun getAddedCoin(gameId: String): Int {
        return PreferenceUtils.getInt(coinKeyHa + gameId, 0)
    }



}
