/*
 * Turns fingerprint result messages into UI changes on FingerPrintActivity and schedules follow-up
 * runnables on the activity's handler3. A match records that a fingerprint exists and closes the
 * screen after 500 ms. A miss shows an error image that FingerPrintResetRunnable clears after 1000
 * ms. Error and help codes in arg1 become toast text through FingerprintUtils.
 */
package com.yy.only.base.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.yy.only.base.R;
import com.yy.only.base.utils.FingerprintUtils;

class FingerPrintHandler extends Handler {
    final FingerPrintActivity activity;

    FingerPrintHandler(FingerPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("fingerprint", "msg: " + msg.what + " ,arg1: " + msg.arg1);
        // 1000: verified, 1001: not recognized, 1002: error, 1003: help message
        switch (msg.what) {
            case 1000:
                activity.setResultText(R.string.fingerprint_vertify_success);
                // Set only on a confirmed match.
                FingerprintUtils.setHasFingerprint(true);
                activity.handler3.postDelayed(new FingerPrintFinishRunnable(this), 500L);
                break;
            case 1001:
                activity.setResultText(R.string.verify_failed_please_try_again);
                activity.fingerPrintImage.setBackground(activity.getDrawable(R.drawable.fingerprint_verify_dialog_error));
                activity.handler3.postDelayed(new FingerPrintResetRunnable(this), 1000);
                break;
            case 1002:
                String errInfo = FingerprintUtils.getFingerprintError(msg.arg1);
                activity.showToast(errInfo);
                // Only these two arg1 values close the screen, one second after the toast; any
                // other error leaves it open for another try.
                if (msg.arg1 == 7
                        || msg.arg1 == 4) {
                    activity.handler3.postDelayed(new FingerPrintDelayFinishRunnable(this), 1000);
                }
                break;
            case 1003:
                String helpInfo = FingerprintUtils.getFingerprintTip(msg.arg1);
                activity.showToast(helpInfo);
                break;
        }
    }

    
}
