package com.cmcm.cmgame.ad

import com.cmcm.cmgame.gamedata.AdConfigData
import com.cmcm.cmgame.gamedata.ClassifyInfoData
import com.cmcm.cmgame.gamedata.GameData

/**
 * The server's data that the SDK runs on: the game list, its classify info and the ad config,
 * from the saved copies at start and from the fetchers after.
 */
object AdManager {
    @Volatile
    private var gameData: GameData? = null
    @Volatile
    private var classifyInfo: ClassifyInfoData? = null
    @Volatile
    private var adConfig: AdConfigData? = null

    fun setGameData(data: GameData) {
        gameData = data
    }

    /**
     * Null until a saved copy or a fetch has set it.
     */
    fun getGameData(): GameData? = gameData

    fun setClassifyInfo(data: ClassifyInfoData) {
        classifyInfo = data
    }

    fun setAdConfig(data: AdConfigData) {
        adConfig = data
    }
}
