/*
 * Fills the shared parameter object with app, device, version, token and timestamp fields and
 * returns the result as a JSON string.
 */
package com.cmcm.cmgame.http

import com.cmcm.cmgame.api.AccountManager
import com.cmcm.cmgame.helper.DeviceUtils
import com.cmcm.cmgame.helper.PackageUtils
import com.cmcm.cmgame.helper.SdkContext

class CommonParams : BaseParams() {

    /**
     * Each call writes into the inherited params; addProperty replaces keys that are already
     * present, so calling again refreshes values such as echo_token.
     */
    override fun toJson(): String {
        val context = SdkContext.appContext
        params.addProperty("app_id", SdkContext.appId)
        params.addProperty("device_id", DeviceUtils.getAndroidId(context))
        params.addProperty("client_ver", PackageUtils.getVersionCode(context).toString())
        params.addProperty("client_cn", "")
        params.addProperty("client_iid", SdkContext.version)
        params.addProperty("token", AccountManager.bizToken)
        params.addProperty("uid", SdkContext.sdkTimestamp.toString())
        // Unix time in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        params.addProperty("echo_token", (System.currentTimeMillis() / 1000).toString())
        params.addProperty("access_key", "YOUR_ACCESS_KEY")
        return params.toString()
    }
    
}
