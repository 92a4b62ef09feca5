package com.yy.only.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Values put into request URLs.
 */
public class UrlBuilder {

    /**
     * The share id as it goes into the share report's query.
     */
    public static String buildShareUrl(String shareId) {
        try {
            // This is form encoding, so spaces become '+'. UTF-8 is always present, so the
            // fallback is not reached in practice.
            return URLEncoder.encode(shareId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return shareId;
        }
    }
}
