package com.cm.base.infoc.util;

import java.util.UUID;

public final class SessionIds {
    public static String generate() {
        // A random UUID's 32 hex digits, without dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
