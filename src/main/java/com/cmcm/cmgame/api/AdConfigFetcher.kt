/*
 * Runs as a named AsyncExecutor task that posts to the url through HttpUtils.postWithAuth and, for
 * a non-empty body, parses it with Gson into AdConfigData. The result is marked as coming from the
 * network and handed to AdManager. The raw body is then saved as cmgamenet_ad_config.json in the
 * SDK storage directory. A null or empty reply does nothing, and any parse or write exception is
 * logged.
 */
package com.cmcm.cmgame.api

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.ad.AdManager
import com.cmcm.cmgame.gamedata.AdConfigData
import com.cmcm.cmgame.helper.AsyncExecutor
import com.cmcm.cmgame.helper.FileStorage
import com.cmcm.cmgame.helper.HttpUtils
import com.cmcm.cmgame.helper.PathUtils
import com.cmcm.cmgame.helper.SdkContext
import com.google.gson.Gson

class AdConfigFetcher(private val url: String) : AsyncExecutor.NamedTask {

    override fun run() {
        val data = HttpUtils.postWithAuth(url, null, null, null)
        Log.i("gamesdk_GameData", "getGameAdConfigData got response " + data?.length)
        if (!TextUtils.isEmpty(data)) {
            try {
                // A body Gson cannot map throws here, leaving both AdManager and the saved file
                // unchanged.
                val adConfigData = Gson().fromJson(data, AdConfigData::class.java)
                adConfigData.setFromNetwork(true)
                AdManager.setAdConfig(adConfigData)

                // The raw response text, not the parsed object, is what gets written.
                val path = PathUtils.ensureTrailingSeparator(FileStorage.getStorageDir(SdkContext.getAppContext())?.path) +
                        "cmgamenet_ad_config.json"
                FileStorage.writeFile(path, data)
            } catch (e: Exception) {
                Log.e("gamesdk_GameData", "parse net data error", e)
            }

        }
    }

    override val name: String
        get() = "getGameAdConfigData"
}
