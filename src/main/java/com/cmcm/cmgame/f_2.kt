package com.cmcm.cmgame

/**
 * The app's listener for the game list (com.cmcm.cmgame.a_2.b.a(f_2)).
 */
interface f_2 {
    /**
     * A game of the list was tapped: its id and name.
     */
    fun gameClickCallback(tag: String, gameName: String)

    fun gameADRewardVideoCallBack(finished: Boolean)
}
