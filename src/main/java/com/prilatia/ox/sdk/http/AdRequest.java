package com.prilatia.ox.sdk.http;

import android.content.Context;

import com.prilatia.ox.sdk.LionSDK;
import com.prilatia.ox.sdk.utils.UrlUtils;

/**
 * A request for one ad of a type, for the app's key and ad slot. The ad server is an outside
 * server: its address is the system property lion.server.
 */
public class AdRequest {
    static final String DEFAULT_SERVER = "https://ad.example/lion/";

    private final String appKey;
    private final String adslotId;
    private final int adType;

    AdRequest(Builder builder) {
        // Key and slot are read from LionSDK when the request is built. Both are null before init.
        appKey = LionSDK.getAppKey();
        adslotId = LionSDK.getAdslotId();
        adType = builder.adType;
    }

    public static String getServerUrl() {
        // Read on every call, so setting lion.server before a request changes where that request
        // goes.
        return System.getProperty("lion.server", DEFAULT_SERVER);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAdslotId() {
        return adslotId;
    }

    public String getUrl() {
        // ad_type is 0 when the builder's adType was never set.
        return UrlUtils.build("ad", "app_key", appKey, "adslot_id", adslotId, "ad_type", String.valueOf(adType));
    }

    public static class Builder {
        int adType;

        /**
         * context is not used.
         */
        public Builder(Context context) {
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
