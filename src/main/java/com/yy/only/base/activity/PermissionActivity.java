/*
 * Requests runtime permissions on behalf of another activity and reports the outcome as this
 * activity's result. start packs the permissions and an explanation into the intent. onCreate
 * reads them back: if any permission is denied, it shows the explanation in a dialog whose OK
 * listener receives this activity; otherwise it reports success at once. Only the permission
 * callback with request code 10160 is handled. Either outcome shows a toast, sets the result and
 * finishes.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.MessageDialog;
import com.yy.only.base.utils.PermissionHelper;

public class PermissionActivity extends BasicActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    String[] permissions;
    private String explanation;

    public static void start(Activity activity, String explanation, int requestCode, String... permissions) {
        Intent starter = new Intent(activity, PermissionActivity.class);
        starter.putExtra("PERMISSION", permissions);
        starter.putExtra("EXPLANATION", explanation);
        activity.startActivityForResult(starter, requestCode);
        // Uses the no_animation resource for both directions of the transition.
        activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("PERMISSION");
        explanation = getIntent().getStringExtra("EXPLANATION");
        // A missing or empty permission list is treated as a caller error and throws instead of
        // returning a result.
        if (permissions == null || permissions.length <= 0) {
            throw new IllegalArgumentException("permissions is null or \"\" ");
        }
        checkPermissions();
    }

    private void checkPermissions() {
        if (PermissionHelper.isAnyPermissionDenied(permissions)) {
            showExplanationDialog();
        } else {
            onGranted();
        }
    }

    public void onGranted() {
        ToastManager.getInstance().showToast(this, R.string.grant_success, Toast.LENGTH_SHORT);
        setResult(RESULT_OK);
        finish();
    }

    public void onDenied() {
        ToastManager.getInstance().showToast(this, R.string.grant_fail, Toast.LENGTH_SHORT);
        setResult(RESULT_CANCELED);
        finish();
    }

    public void showExplanationDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(explanation);
        messageDialog.setPositiveButton(getString(R.string.ok), new PermissionRequestListener(this));

        Dialog dialog = messageDialog.getDialog();
        // Skipped when the activity is already finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10160) {
            // An empty grantResults counts as denial, as does any single denied entry; {GRANTED,
            // DENIED} leads to onDenied.
            if (grantResults.length > 0 && allGranted(grantResults)) {
                onGranted();
            } else {
                onDenied();
            }
        }
    }

    /**
     * Returns true for an empty array, which is why the caller checks the length first.
     */
    private boolean allGranted(int[] grantResults) {
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
