package com.gm.commonlib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the games SDK's native signer (libnative-gamesdk, not to be had): the digest of a
 * request body, the MD5 of its first length chars in lowercase hex, computed in Java.
 */
public class gpvm {
    public static String stringFromJNI(String body, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(body.substring(0, length).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
