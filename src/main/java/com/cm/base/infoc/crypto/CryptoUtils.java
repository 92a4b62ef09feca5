package com.cm.base.infoc.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import com.cm.base.infoc.util.Logger;

public final class CryptoUtils {
    static final String WRAP = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static volatile boolean prepared;
    private final PublicKey serverKey;

    /**
     * The bytes must be an X.509-encoded RSA public key, or this throws.
     */
    CryptoUtils(byte[] x509PublicKey) throws GeneralSecurityException {
        this.serverKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(x509PublicKey));
    }

    /**
     * Makes a new AES-128 key on each call. The wrapped form is as long as the RSA modulus, for
     * example 256 bytes for a 2048-bit key.
     */
    public KeyBundle createKeys() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        SecretKey key = generator.generateKey();
        Cipher wrap = Cipher.getInstance(WRAP);
        wrap.init(Cipher.WRAP_MODE, serverKey);
        return new KeyBundle(key, wrap.wrap(key));
    }

    /**
     * Checks once that a provider offers the key wrapping.
     */
    public static void prepare() {
        if (!prepared) {
            // Set before the check so later calls skip it. The check only logs.
            prepared = true;
            // getProviders returns null when no provider matches.
            if (Security.getProviders("Cipher.RSA") == null) {
                Logger.error("no RSA provider for " + WRAP);
            }
        }
    }
}
