package com.cmcm.cmgame.helper

import android.util.Log
import com.cmcm.cmgame.http.HttpClient
import okhttp3.OkHttpClient
import java.io.IOException

internal object HttpUtils {
    private val client = OkHttpClient()

    /**
     * Posts as the SDK's requests do (the common params with the account token, signed) and
     * waits for the answer: the body, or "" when the call fails. A body given replaces the
     * common params; headers are added; tag goes on the request.
     */
    fun postWithAuth(url: String, body: String?, headers: Map<String, String>?, tag: Any?): String {
        val builder = HttpClient.newRequest().setUrl(url)
        if (body != null) {
            builder.setBody(body)
        }
        // buildRequest gives a finished request; newBuilder reopens it so the tag and the extra
        // headers can go on.
        val request = builder.buildRequest().newBuilder().tag(tag)
        // header() replaces any header of the same name already set on the request.
        headers?.forEach { (key, value) -> request.header(key, value) }
        return try {
            // Blocks the calling thread. A non-2xx answer or a missing body also gives "", and use
            // closes the response either way.
            client.newCall(request.build()).execute().use { (if (it.isSuccessful) it.body()?.string() else null) ?: "" }
        } catch (e: IOException) {
            Log.e("gamesdk_Http", "post $url failed", e)
            ""
        }
    }
}
