package com.cmcm.cmgame

import android.app.Application
import com.cm.base.infoc.ReportConfig
import com.cmcm.cmgame.ad.AdManager
import com.cmcm.cmgame.api.AccountManager
import com.cmcm.cmgame.api.AdConfigFetcher
import com.cmcm.cmgame.api.ApiUrls
import com.cmcm.cmgame.api.ClassifyInfoFetcher
import com.cmcm.cmgame.gamedata.AdConfigData
import com.cmcm.cmgame.gamedata.ClassifyInfoData
import com.cmcm.cmgame.gamedata.GameData
import com.cmcm.cmgame.helper.AsyncExecutor
import com.cmcm.cmgame.helper.FileStorage
import com.cmcm.cmgame.helper.PathUtils
import com.cmcm.cmgame.helper.SdkContext
import com.google.gson.Gson

/**
 * The games SDK, as the app calls it: a_2.b. The app starts it with its app info and image
 * loader, logs in with b(), shows GameView and registers its listeners while the list shows.
 */
class a_2 private constructor() {
    internal var clickCallback: f_2? = null
        private set
    private var tipsCallback: g? = null

    /**
     * Keeps the app info, starts the stats client, puts back the server's data saved by the last
     * run and fetches the classify info and ad config anew.
     */
    fun a(application: Application, appInfo: com.cmcm.cmgame.gamedata.a_2, imageLoader: h, debug: Boolean) {
        // SdkContext is filled first because the saved-file paths and the fetchers' addresses read
        // it.
        SdkContext.appContext = application
        SdkContext.appId = appInfo.appId
        SdkContext.host = appInfo.appHost
        SdkContext.sdkTimestamp = System.currentTimeMillis()
        SdkContext.gameHandler = imageLoader
        ReportConfig.init(application)
        // Saved copies go in before the fetchers start, so the SDK has data at once and fresh data
        // replaces it. A null read leaves AdManager's value as it was.
        readSaved("cmgamenetinfo.json", GameData::class.java)?.let { AdManager.setGameData(it) }
        readSaved("cmgamenet_classify_info.json", ClassifyInfoData::class.java)?.let { AdManager.setClassifyInfo(it) }
        readSaved("cmgamenet_ad_config.json", AdConfigData::class.java)?.let { AdManager.setAdConfig(it) }
        AsyncExecutor.execute(ClassifyInfoFetcher(ApiUrls.getClassifyInfoUrl()))
        AsyncExecutor.execute(AdConfigFetcher(ApiUrls.getAdConfigUrl()))
    }

    private fun <T> readSaved(fileName: String, clazz: Class<T>): T? {
        val path = PathUtils.ensureTrailingSeparator(FileStorage.getStorageDir(SdkContext.appContext)?.path) + fileName
        return FileStorage.readFile(path)?.let { Gson().fromJson(it, clazz) }
    }

    /**
     * The account: a tourist account when there is none, then the token refresh.
     */
    fun b() {
        // The tourist account is ensured before the token refresh.
        AccountManager.ensureTourist()
        AccountManager.refreshToken()
    }

    fun a(callback: f_2) {
        clickCallback = callback
    }

    fun a(callback: g) {
        tipsCallback = callback
    }

    /**
     * Clearing the listeners lets go of the app's objects once the list is gone; taps then call no
     * listener.
     */
    fun c() {
        clickCallback = null
    }

    fun d() {
        tipsCallback = null
    }

    companion object {
        @JvmField
        val b = a_2()

        /**
         * Called when the game list goes away.
         */
        @JvmStatic
        fun h() {
            AccountManager.clearAccountCache()
        }
    }
}
