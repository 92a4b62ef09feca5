/*
 * Sends OkHttp requests asynchronously through one shared client and reports the results to a
 * RequestListener. execute checks that the network is available first; when offline it reports
 * error -101 and completion without sending anything. Otherwise the call is enqueued with an
 * OkHttpCallback that carries the request, the listener and a save flag. handleResponse gives the
 * listener the body together with two lambdas: one saves the body in preferences under the request
 * URL, and the other reads it back.
 */
package com.cmcm.cmgame.http

import android.accounts.NetworkErrorException
import com.cmcm.cmgame.helper.NetworkUtils
import com.cmcm.cmgame.helper.PreferencesUtils
import com.cmcm.cmgame.helper.SdkContext
import com.cmcm.cmgame.request.RequestListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object HttpClient {

    val codes = intArrayOf(5101001, 5001001, 5101005)

    /**
     * Built once, when the object is first used; every request shares this client's connection
     * pool and dispatcher.
     */
    private var client: OkHttpClient = createClient()

    /**
     * 创建OkHttp客户端
     */
    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        return builder.build()
    }

    /**
     * 创建带基础参数的Builder
     */
    fun newRequest(withCommon: Boolean = true): RequestBuilder {
        // With common params, the body starts as the CommonParams JSON, and RequestBuilder later
        // wraps it under "common"; both branches use POST.
        return if (withCommon) RequestBuilder(HttpMethod.POST).setBody(CommonParams().toJson())
        else RequestBuilder(HttpMethod.POST)
    }

    /**
     * 请求的具体执行
     */
    fun execute(request: Request, listener: RequestListener?, flags: Int) {
        listener?.run { onSuccess() }
        if (NetworkUtils.isNetworkAvailable(SdkContext.appContext)) {
            // The flags argument is not used here; every response is saved, and read back when
            // the server answers with one of the codes above.
            client.newCall(request).enqueue(OkHttpCallback(request, listener, true))
        } else {
            listener?.run {
                onError(-101, NetworkErrorException("No network."))
                onComplete()
            }
        }
    }

    /**
     * 处理请求成功的响应
     */
    fun handleResponse(request: Request, response: Response, listener: RequestListener?, saveResponse: Boolean) {
        // string() reads and closes the body, so it is read only once here; a missing body counts
        // as empty and is reported as -104.
        val body = response.body()?.string() ?: ""
        if (body.isEmpty()) {
            listener?.onError(-104, RuntimeException("Response's body was empty."))
        } else {
            listener?.run {
                // The store lambda saves only when saveResponse is true, keyed by the full request
                // URL; the read lambda returns an empty string when nothing was stored.
                loadWebPage(body, false,
                    { if (saveResponse) store(request.url().toString(), body) },
                    { parseBody(request.url().toString()) },
                    saveResponse)
            }
        }
    }

    /**
     * 处理请求失败
     */
    fun handleFailure(request: Request, response: Response?, listener: RequestListener?, saveResponse: Boolean) {
        // Closing the response, when there is one, releases its connection before the listener is
        // told of error -100.
        response?.close()
        listener?.run { onError(-100, RuntimeException("Response was failure.")) }
    }

    /**
     * Keys are full URLs, query included, so each distinct URL keeps only its latest body.
     */
    private fun store(key: String, value: String) {
        PreferencesUtils.putString(key, value)
    }

    private fun parseBody(key: String): String {
        return PreferencesUtils.getString(key, "")
    }
    
}
