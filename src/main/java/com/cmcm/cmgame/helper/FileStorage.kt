/*
 * Picks a storage directory and reads or writes whole text files by path, swallowing I/O failures
 * instead of throwing them. getStorageDir prefers the app's external files directory and falls
 * back to internal storage; writeFile replaces a file's contents; readFile joins its lines back
 * into one string.
 */
package com.cmcm.cmgame.helper

import android.content.Context
import android.os.Environment
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

internal object FileStorage {

    /**
     * Returns null only for a null context; the external directory is used only when it is
     * non-null and external storage is mounted.
     */
    fun getStorageDir(context: Context?): File? {
        if (context == null) {
            return null
        }

        var file = context.getExternalFilesDir(null)
        if (file != null && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            return file
        }
        file = context.filesDir
        return file
    }

    fun writeFile(filePath: String, content: String) {
        var out: FileWriter? = null
        try {
            // FileWriter without an append flag truncates, so each call replaces the whole file.
            out = FileWriter(filePath)
            out.write(content)
            out.close()
        } catch (e: IOException) {
            // On failure the writer is closed here and no error reaches the caller.
            if (out != null) {
                try {
                    out.close()
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    fun readFile(filePath: String): String? {
        try {
            val reader = FileReader(filePath)
            var br: BufferedReader? = null
            try {
                br = BufferedReader(reader)
                // Line breaks are dropped, so a file holding "a\nb" reads back as "ab".
                var line = br!!.readLine()
                var str = ""
                while (line != null) {
                    str += line
                    line = br.readLine()
                }
                return str
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                IoUtils.close(reader)
                IoUtils.close(br)
            }
        } catch (e: FileNotFoundException) {
            //ignore
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Null means the file was missing or reading failed; an empty file gives an empty string
        // instead.
        return null
    }
}
