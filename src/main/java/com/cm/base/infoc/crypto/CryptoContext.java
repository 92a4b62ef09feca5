package com.cm.base.infoc.crypto;

import android.util.Base64;

import com.cm.base.infoc.ReportConfig;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/**
 * What encrypted reports need, made once; without the server's public key every encrypted
 * report fails with {@link #error}.
 */
public final class CryptoContext {
    public final SecureRandom random = new SecureRandom();
    public CryptoUtils utils;
    public GeneralSecurityException error;

    /**
     * Runs once, at the first getInstance, so a key set later is never read. After it, exactly one
     * of utils and error is non-null.
     */
    private CryptoContext() {
        String key = ReportConfig.getPublicKey();
        if (key == null) {
            error = new GeneralSecurityException("no report public key set");
            return;
        }
        try {
            utils = new CryptoUtils(Base64.decode(key, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            error = new GeneralSecurityException(e);
        }
    }

    /**
     * Holder class: the class loader builds the context on first use, once.
     */
    public static final class CryptoHolder {
        private static final CryptoContext INSTANCE = new CryptoContext();

        public static CryptoContext getInstance() {
            return INSTANCE;
        }
    }
}
