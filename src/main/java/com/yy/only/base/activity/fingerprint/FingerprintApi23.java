package com.yy.only.base.activity.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;

/**
 * Fingerprint backend on the platform FingerprintManager (API 23 and up).
 */
public class FingerprintApi23 extends FingerprintAuthenticator {
    private final FingerprintManager manager;
    private CancellationSignal cancellationSignal;

    public FingerprintApi23(Context context, Handler handler) {
        // The class-based getSystemService lookup needs API 23. It can return null, and every
        // method below handles that.
        this(context, handler, context.getSystemService(FingerprintManager.class));
    }

    FingerprintApi23(Context context, Handler handler, FingerprintManager manager) {
        super(context, handler);
        this.manager = manager;
    }

    @Override
    public boolean isHardwareDetected() {
        try {
            // A SecurityException, such as a missing fingerprint permission, counts as no
            // hardware.
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        try {
            // A SecurityException counts as having no enrolled fingerprints.
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public void startListening() {
        if (manager == null) {
            return;
        }
        // Cancels the previous session first, so only one authentication is ever listening.
        stopListening();
        cancellationSignal = new CancellationSignal();
        // No crypto object and flags 0. The callbacks run on the handler's thread.
        manager.authenticate(null, cancellationSignal, 0, new Callback(), handler);
    }

    @Override
    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private class Callback extends FingerprintManager.AuthenticationCallback {
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // The message codes match the ones listed on FingerprintAuthenticator.
            sendResult(1000, 0);
        }

        @Override
        public void onAuthenticationFailed() {
            sendResult(1001, 0);
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            sendResult(1002, errorCode);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            sendResult(1003, helpCode);
        }
    }
}
