/*
 * Shows an alert telling the user that a needed permission is missing, with a settings button and
 * a cancel button.
 */
package com.cmcm.cmgame.helper

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import com.cmcm.cmgame.R

internal object PermissionTipsDialog {

    @JvmStatic
    fun showLackedPermissionDialog(context: Context, lackedPermission: List<String>) {
        if (lackedPermission.isEmpty()) return
        // Phone-state wins over storage when both are lacking; any other permission gives no
        // message, so no dialog is shown.
        val message = when {
            lackedPermission.contains(Manifest.permission.READ_PHONE_STATE) -> {
                context.resources.getString(R.string.lacked_imei_permission_tips)
            }
            lackedPermission.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                context.resources.getString(R.string.lacked_storage_permission_tips)
            }
            else -> {
                null
            }
        }
        if (message.isNullOrEmpty()) return

        val cancel = DialogInterface.OnClickListener { _, _ ->
            // Ignore
        }
        // The settings button only shows a toast; both buttons also dismiss the dialog.
        val settings = DialogInterface.OnClickListener { _, _ ->
            Toast.makeText(context, "Changing settings", Toast.LENGTH_SHORT).show()
        }

        AlertDialog.Builder(context).apply {
            setMessage(message)
            setPositiveButton(R.string.go_to_detail_settings, settings)
            setNegativeButton(android.R.string.cancel, cancel)
        }.show()
    }
}
