package com.cmcm.cmgame

/**
 * The app's listener for the SDK's tips (com.cmcm.cmgame.a_2.b.a(g)): a message and its code.
 */
interface g {
    fun a(tip: String, code: Int)
}
