/*
 * Runs as a named AsyncExecutor task that posts to the url through HttpUtils.postWithAuth and, for
 * a non-empty body, parses it with Gson into ClassifyInfoData. The result is marked as coming from
 * the network and given to AdManager. The raw body is then saved as cmgamenet_classify_info.json
 * under the SDK storage directory. A null or empty reply does nothing, and parse or write
 * exceptions are logged.
 */
package com.cmcm.cmgame.api

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.ad.AdManager
import com.cmcm.cmgame.gamedata.ClassifyInfoData
import com.cmcm.cmgame.helper.AsyncExecutor
import com.cmcm.cmgame.helper.FileStorage
import com.cmcm.cmgame.helper.HttpUtils
import com.cmcm.cmgame.helper.PathUtils
import com.cmcm.cmgame.helper.SdkContext
import com.google.gson.Gson

class ClassifyInfoFetcher(private val url: String) : AsyncExecutor.NamedTask {

    override fun run() {
        val data = HttpUtils.postWithAuth(url, null, null, null)
        Log.i("gamesdk_GameData", "got response " + data?.length)
        if (!TextUtils.isEmpty(data)) {
            try {
                // A parse failure jumps to the catch before AdManager or the file is touched.
                val classifyInfoData = Gson().fromJson(data, ClassifyInfoData::class.java)
                classifyInfoData.setFromNetwork(true)
                AdManager.setClassifyInfo(classifyInfoData)
                // The unparsed response string is stored, so a later read gets the same JSON the
                // server sent.
                val path = PathUtils.ensureTrailingSeparator(FileStorage.getStorageDir(SdkContext.getAppContext())?.path) +
                        "cmgamenet_classify_info.json"
                FileStorage.writeFile(path, data)
            } catch (e: Exception) {
                Log.e("gamesdk_GameData", "parse net data error", e)
            }

        }
    }

    override val name: String
        get() = "getGameClassifyData"
}
