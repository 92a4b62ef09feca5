/*
 * Runs as a named AsyncExecutor task that posts to the url through HttpUtils.postWithAuth and, for
 * a non-empty body, parses it with Gson into GameData. The result is flagged as coming from the
 * network and passed to AdManager. The raw body is then written to cmgamenetinfo.json in the SDK
 * storage directory. A null or empty reply does nothing, and any exception is logged.
 */
package com.cmcm.cmgame.api

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.ad.AdManager
import com.cmcm.cmgame.gamedata.GameData
import com.cmcm.cmgame.helper.AsyncExecutor
import com.cmcm.cmgame.helper.FileStorage
import com.cmcm.cmgame.helper.HttpUtils
import com.cmcm.cmgame.helper.PathUtils
import com.cmcm.cmgame.helper.SdkContext
import com.google.gson.Gson

class GameDataFetcher(private val url: String) : AsyncExecutor.NamedTask {
    override fun run() {
        val result = HttpUtils.postWithAuth(url, null, null, null)
        Log.i("gamesdk_GameData", "got response " + result?.length)
        if (!TextUtils.isEmpty(result)) {
            try {
                // If Gson throws here, neither AdManager nor the stored file is updated.
                val gameData = Gson().fromJson(result, GameData::class.java)
                gameData.setFromNetwork(true)
                AdManager.setGameData(gameData)
                // The raw result string is saved, not a re-serialised GameData.
                val path = PathUtils.ensureTrailingSeparator(FileStorage.getStorageDir(SdkContext.getAppContext())?.path) +
                        "cmgamenetinfo.json"
                FileStorage.writeFile(path, result)
            } catch (e: Exception) {
                Log.e("gamesdk_GameData", "parse net data error", e)
            }

        }
    }

    override val name: String
        get() = "getGameData"
}
