/*
 * Holds a Gson JSON object that subclasses fill with request fields and serialize.
 */
package com.cmcm.cmgame.http

import com.google.gson.JsonObject

open class BaseParams {
    val params: JsonObject = JsonObject()
    open fun toJson(): String {
        return params.toString()
    }
}
