package com.cmcm.cmgame.helper

import java.io.File

internal object PathUtils {

    /**
     * "/a/b" and "/a/b/" both give "/a/b/"; no path gives "".
     */
    fun ensureTrailingSeparator(path: String?): String {
        if (path == null) {
            return ""
        }
        // The platform separator, which on Android is "/".
        return if (path.endsWith(File.separator)) path else path + File.separator
    }
}
