/*
 * Collects a URL, an HTTP method and a JSON body, turns them into an OkHttp Request and hands it
 * to HttpClient. setUrl must be called before the request is built, because the URL is a lateinit
 * field. GET requests append the query parameters to the URL. POST requests wrap the body under a
 * "common" key and add a natively computed digest of it plus an access key as headers.
 */
package com.cmcm.cmgame.http

import android.net.Uri
import android.text.TextUtils
import com.cmcm.cmgame.helper.SdkContext
import com.cmcm.cmgame.request.RequestListener
import com.gm.commonlib.gpvm
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * 请求的构建
 */
class RequestBuilder(private val method: HttpMethod) {

    /**
     * Reading this before setUrl throws UninitializedPropertyAccessException.
     */
    private lateinit var requestUrl: String
    private var body: String = ""
    private var flags: Int = 0
    /**
     * Insertion-ordered, so query parameters appear in the URL in the order they were added.
     */
    private val queryParams = LinkedHashMap<String, String>()

    fun setUrl(url: String): RequestBuilder {
        this.requestUrl = url
        return this
    }

    fun setBody(param: String): RequestBuilder {
        this.body = param
        return this
    }

    fun execute(listener: RequestListener?) {
        HttpClient.execute(buildRequest(), listener, flags)
    }

    fun buildRequest(): Request {
        return when (method) {
            HttpMethod.GET -> buildGetRequest()
            HttpMethod.POST -> buildPostRequest()
        }
    }

    private fun buildGetRequest(): Request {
        val requestBuilder = Request.Builder()
        // appendQueryParameter encodes keys and values, e.g. key "q" with value "a b" becomes
        // q=a%20b.
        val urlBuilder = Uri.parse(requestUrl).buildUpon()
        for ((key, value) in queryParams) {
            urlBuilder.appendQueryParameter(key, value)
        }
        return requestBuilder.url(urlBuilder.build().toString()).get().build()
    }

    private fun buildPostRequest(): Request {
        // The body is wrapped as {"common": body}; an empty body is sent as {"common":{}}.
        val json = "{\"common\":" + (if (TextUtils.isEmpty(body)) "{}" else body) + "}"
        val builder = Request.Builder()
        // json always contains the {"common":...} wrapper and so is never empty; the body and both
        // headers are always set.
        if (!TextUtils.isEmpty(json)) {
            // 由native层计算请求体摘要
            val md5 = gpvm.stringFromJNI(json, json.length)
            // The header value is the app id and a key joined by a colon.
            val accessKey = SdkContext.appId + ":YOUR_ACCESS_KEY"

            // The digest is computed over this exact string, so the body that is sent must stay
            // identical to json for the header to match it.
            builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), json))
                .header("X-Md5-Secret", md5)
                .header("X-Access-Key", accessKey)
        }
        // The URL is applied last; OkHttp throws IllegalArgumentException here if the string is
        // not a valid http or https URL.
        return builder.url(requestUrl).build()
    }
}
