/*
 * Reports home key presses to one listener by receiving the system broadcast that closes system
 * dialogs. The caller registers, sets a listener and later unregisters on the same watcher;
 * calling unregister without a prior register makes the platform throw IllegalArgumentException.
 */
package com.cmcm.cmgame.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

internal class HomeKeyWatcher(context: Context) {
    private var listener: OnHomeBtnPressListener? = null
    private var context: Context? = context
    /**
     * One receiver instance is kept so unregister removes the same object that register added.
     */
    private var receiver: HomeKeyReceiver = HomeKeyReceiver()

    fun register() {
        if (context != null) {
            context!!.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }

    fun unregister() {
        if (context != null) {
            context!!.unregisterReceiver(receiver)
        }
    }

    fun setOnHomeBtnPressListener(onHomeBtnPressListener: OnHomeBtnPressListener) {
        this.listener = onHomeBtnPressListener
    }

    inner class HomeKeyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            handleHomeKey(intent)
        }
    }

    // A press of the home key closes the system dialogs with the reason "homekey"
    private fun handleHomeKey(intent: Intent?) {
        if (intent != null &&
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action &&
            "homekey" == intent.getStringExtra("reason")) {
            // Presses that arrive before a listener is set are dropped.
            if (listener != null) {
                listener!!.onHomeKeyPressed()
            }
        }
    }

    interface OnHomeBtnPressListener {
        fun onHomeKeyPressed()
    }


    companion object
}
