/*
 * Dismisses the explanation dialog and then asks the platform for the activity's permissions. The
 * outcome comes back to onRequestPermissionsResult under request code 10160.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    PermissionRequestListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ActivityCompat
                .requestPermissions(this.activity, this.activity.permissions, 10160);
    }
}
