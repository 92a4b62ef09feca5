package com.cm.base.infoc.crypto;

import javax.crypto.SecretKey;

/**
 * A fresh AES key for one record, and that key wrapped with the server's RSA key (OAEP), which
 * goes in the record so the server can unwrap it.
 */
public final class KeyBundle {
    public final SecretKey key;
    /**
     * The wrapped form of key, as createKeys makes it.
     */
    public final byte[] keyId;

    KeyBundle(SecretKey key, byte[] keyId) {
        this.key = key;
        this.keyId = keyId;
    }
}
