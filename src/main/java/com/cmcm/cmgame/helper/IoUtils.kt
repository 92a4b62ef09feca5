package com.cmcm.cmgame.helper

import java.io.Closeable
import java.io.IOException

internal object IoUtils {

    /**
     * Closing nothing does nothing, and a failed close is dropped.
     */
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // ignored
        }
    }
}
