package com.yy.only.base.activity.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;

/**
 * Fingerprint backend for systems below API 23 that ship the FingerprintManager class; the
 * manager is looked up by its service name.
 */
public class FingerprintApiLegacy extends FingerprintApi23 {

    public FingerprintApiLegacy(Context context, Handler handler) {
        // Looks the manager up by service name, for systems older than API 23 that have this
        // class. Null, where the service is absent, is handled by the base class.
        super(context, handler, (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE));
    }
}
