/*
 * Shows a fingerprint confirmation screen. onCreate builds a FingerprintAuthenticator that is
 * bound to a FingerPrintHandler, and starts listening; onDestroy stops it. The handler and the
 * dialog listeners each receive this activity, so they can reach its package-private members: the
 * result text, the toast, the image, lockAfterVerify and resetVerify. A back press asks for
 * confirmation before leaving.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.activity.fingerprint.FingerprintAuthenticator;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.FingerprintUtils;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.MessageDialog;
import com.yy.only.base.view.TitleBar;

public class FingerPrintActivity extends BasicActivity {
    private FingerprintAuthenticator fingerPrintHelper;

    /**
     * Read from the EXTRA_LOCK_AFTER_VERIFY extra in onCreate; it is true when the extra is
     * absent.
     */
    boolean lockAfterVerify;
    private TextView resultText;
    ImageView fingerPrintImage;

    /**
     * Created with this activity when the instance is constructed, so it already exists when
     * onCreate passes it to the authenticator.
     */
    Handler handler3 = new FingerPrintHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);

        TitleBar.setTitle(this, getString(R.string.confirm_the_fingerprint));
        TitleBar.setBackButton(this);

        resultText = (TextView) findViewById(R.id.tv_result);
        fingerPrintImage = (ImageView) findViewById(R.id.iv_finger_print);

        lockAfterVerify = getIntent().getBooleanExtra("EXTRA_LOCK_AFTER_VERIFY", true);

        // stopListening is called only from onDestroy, not when the activity pauses.
        fingerPrintHelper = FingerprintUtils.createFingerprintManager(this, handler3);
        fingerPrintHelper.startListening();
    }

    void setResultText(int resId) {
        resultText.setText(resId);
    }

    void showToast(String text) {
        // Null or empty text is ignored, so callers can pass a message that may be missing.
        if (!TextUtils.isEmpty(text)) {
            ToastManager.getInstance().showToastText(this, text, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fingerPrintHelper != null) {
            fingerPrintHelper.stopListening();
        }
    }

    @Override
    public void onBackPressed() {
        // The ok label sits on the negative button and goes to FingerPrintDismissListener, and the
        // cancel label sits on the positive button and goes to DialogDismissListener;
        // super.onBackPressed is not called here, so the activity stays open unless a listener
        // ends it.
        MessageDialog dialog = new MessageDialog(FingerPrintActivity.this);
        dialog.setMessage(getString(R.string.give_up_setting));
        dialog.setNegativeButton(getString(R.string.ok), new FingerPrintDismissListener(this));
        dialog.setPositiveButton(getString(R.string.cancel), new DialogDismissListener(this));
        dialog.getDialog().show();
    }

    final void resetVerify() {
        // Locks the screen first, then starts the locker service from this activity's context.
        LockScreenUtils.lockScreen();
        LockScreenUtils.startLockerService(FingerPrintActivity.this);
    }
}
