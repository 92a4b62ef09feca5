package com.cmcm.cmgame.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object NetworkUtils {

    /**
     * 0 with no network, 1 on Wi-Fi, 2 on any other network.
     */
    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        // 0 with no context, no connectivity service or no active network.
        val info = activeNetwork(context) ?: return 0
        return if (info.type == ConnectivityManager.TYPE_WIFI) 1 else 2
    }

    /**
     * False in the same cases, or when the active network is not connected.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = activeNetwork(context)?.isConnected == true

    private fun activeNetwork(context: Context?): NetworkInfo? =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
}
