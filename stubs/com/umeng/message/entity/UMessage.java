package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng push SDK's message (the SDK is not served): one push message, built from
 * its JSON text.
 */
public class UMessage {
    private final JSONObject raw;

    public UMessage(JSONObject json) {
        // Only keeps the JSON; Umeng's UMessage parses it into public fields.
        raw = json;
    }
}
