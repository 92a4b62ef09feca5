/*
 * Takes a raw response body from the HTTP layer, checks ret in resp_common, parses the body into
 * DataBean with Gson and delivers the success, error, start and finish callbacks on the main
 * thread. When ret is non-zero, caching is on and the code is listed in HttpClient.codes, a cached
 * body replaces the failed one and is parsed instead. Fresh successful bodies are written back
 * through writeCache. Each request registers with CallbackRegistry for its host, and onCancel
 * drops every listener.
 */
package com.cmcm.cmgame.request

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.cmcm.cmgame.http.CallbackRegistry
import com.cmcm.cmgame.http.ClassInstantiator
import com.cmcm.cmgame.http.HttpClient
import com.cmcm.cmgame.http.NetHelper
import com.cmcm.cmgame.http.ResponseCommonData
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

/**
 * clazz is the type the body is parsed into; host is the lifetime owner passed to
 * CallbackRegistry.
 */
open class CachedRequest<DataBean> constructor(private val clazz: Class<DataBean>, val host: Any) : RequestListener {
    /**
     * The Boolean argument is true when the delivered data came from the cache.
     */
    protected var successListener: ((DataBean, Boolean) -> Unit)? = null
        private set
    var errorListener: ((Int, Exception) -> Unit)? = null
        private set
    var startListener: (() -> Unit)? = null
        private set
    var finishListener: (() -> Unit)? = null
        private set
    private val handler: Handler
    private val startTime: Long

    init {

        // Bound to the main looper, so every listener runs on the UI thread whichever thread calls
        // in.
        this.handler = Handler(Looper.getMainLooper())
        this.startTime = System.currentTimeMillis()

        // Only these three host kinds are registered; any other host is not registered.
        if (host is Activity || host is Fragment || host is CallbackRegistry.NaturalLife) {
            CallbackRegistry.register(host, this)
        } else {
            RuntimeException("Host just can be Activity\u3001Fragment or NaturalLife.")
        }
    }

    /**
     * Each setter returns this so calls can be chained, as AccountManager does.
     */
    fun setSuccessListener(listener: ((DataBean, Boolean) -> Unit)): CachedRequest<DataBean> {
        successListener = listener
        return this
    }

    fun setErrorListener(listener: ((Int, Exception) -> Unit)): CachedRequest<DataBean> {
        errorListener = listener
        return this
    }

    fun setFinishListener(listener: () -> Unit): CachedRequest<DataBean> {
        finishListener = listener
        return this
    }

    /**
     * Fires startListener, not successListener; data is delivered from loadWebPage.
     */
    override fun onSuccess() {
        handler.post {
            startListener?.invoke()
        }
    }

    override fun loadWebPage(responseBody: String, fromCache: Boolean, writeCache: () -> Unit, readCache: () -> String, isCacheEnabled: Boolean) {
        // The loop runs again only after a cached body has replaced a failed one; isFromCache then
        // stays true for delivery and for skipping writeCache.
        var isRetry = true
        var data = responseBody
        var isFromCache = fromCache

        while (isRetry) {
            isRetry = false
            var code = 0
            try {
                val gson = Gson()
                // Example: a network body with ret 0 is parsed into clazz, delivered with
                // isFromCache false, and then writeCache runs. A ret found in HttpClient.codes,
                // with caching on and a non-empty cache, sends the cached body through the next
                // pass, so it is delivered with true and nothing is written.
                val baseBean = gson.fromJson(data, ResponseCommonData::class.java)
                val commonResponse = baseBean.respCommon
                if (commonResponse != null) {
                    if (commonResponse.ret != 0) {
                        // check if need read cache
                        code = commonResponse.ret
                        // An empty cache falls through to the error callback, so the caller still
                        // hears of that failure.
                        if (isCacheEnabled && HttpClient.codes.contains(code)) {
                            data = readCache()
                            if (data.isNotEmpty()) {
                                isFromCache = true
                                isRetry = true
                                continue
                            }
                        }

                        onError(code, Exception(commonResponse.msg))
                    } else {
                        // For NetHelper the body is not mapped; a fresh instance from
                        // ClassInstantiator is delivered, so only the ret check matters.
                        if (clazz == NetHelper::class.java) {
                            val retData = ClassInstantiator.newInstance<DataBean>(clazz)
                            handler.post {
                                try {
                                    // A listener exception is caught inside the posted runnable
                                    // and printed; it runs later on the main thread, so it never
                                    // reaches the catch below.
                                    successListener?.invoke(retData, isFromCache)
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                        } else {
                            val retData = gson.fromJson(data, clazz)
                            handler.post {
                                try {
                                    successListener?.invoke(retData, isFromCache)
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                        }

                        // The cache is written right after success is posted, without waiting for
                        // the listener to run.
                        if (!isFromCache) {
                            writeCache()
                        }
                    }
                } else {
                    // Thrown so that a body without resp_common is reported as -104.
                    throw JsonParseException("resp_common missing")
                }
            } catch (e: Exception) {
                // Gson failures and a missing resp_common report as -104, anything else as -100.
                if (e is JsonParseException || e is JsonIOException || e is JsonSyntaxException) {
                    onError(-104, e)
                } else {
                    onError(-100, e)
                }
            }

        }
    }

    /**
     * @param errorCode error code
     * @param e         Exception
     */
    override fun onError(errorCode: Int, e: Exception) {
        // errorListener is read when the runnable runs, so a cancel before then suppresses the
        // callback.
        handler.post {
            errorListener?.invoke(errorCode, e)
        }
    }

    override fun onComplete() {
        // FinishRunnable wraps this request and goes onto the same main-thread queue as the other
        // callbacks.
        handler.post(FinishRunnable(this))
    }

    override fun onCancel() {
        // Each posted runnable reads its listener field when it runs, so clearing them also turns
        // callbacks that are already queued into no-ops.
        errorListener = null
        successListener = null
        finishListener = null
        startListener = null
    }


}
