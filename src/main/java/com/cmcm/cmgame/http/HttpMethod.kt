package com.cmcm.cmgame.http

/**
 * The two verbs a request can be sent with.
 */
enum class HttpMethod {
    GET, POST
}
