package com.yy.only.base.activity.fingerprint;

import android.content.Context;
import android.os.Handler;

/**
 * Fingerprint backend. Results go to the handler as messages: 1000 verified, 1001 not recognized,
 * 1002 error and 1003 help, the last two with the platform's code in arg1.
 */
public abstract class FingerprintAuthenticator {
    protected final Context context;
    protected final Handler handler;

    protected FingerprintAuthenticator(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public abstract boolean isHardwareDetected();

    public abstract boolean hasEnrolledFingerprints();

    public abstract void startListening();

    public abstract void stopListening();

    /**
     * Sends the result code as what and the platform code as arg1, with arg2 always 0. Without a
     * handler the result is dropped.
     */
    protected void sendResult(int what, int code) {
        if (handler != null) {
            handler.obtainMessage(what, code, 0).sendToTarget();
        }
    }
}
