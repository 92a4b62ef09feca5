package com.prilatia.ox.sdk.http;

import android.content.Context;

import com.prilatia.ox.sdk.LionSDK;
import com.prilatia.ox.sdk.utils.UrlUtils;

/**
 * A report of an ad's show (event 0) or click (event 1) to the ad server.
 */
public class ReportRequest {
    private final String url;

    ReportRequest(Builder b) {
        // The URL is fixed when the request is built, and the app key comes from LionSDK, not from
        // the builder.
        url = UrlUtils.build("report", "app_key", LionSDK.getAppKey(), "event_type", b.eventType,
                "adslot_id", b.adslotId, "activity_id", b.activityId, "request_id", b.requestId,
                "click_url", b.clickUrl, "data1", b.data1, "data2", b.data2);
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        String eventType;
        String data1;
        String data2;
        String clickUrl;
        String adslotId;
        String activityId;
        String requestId;

        /**
         * context is not used.
         */
        public Builder(Context context) {
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder data1(String data1) {
            this.data1 = data1;
            return this;
        }

        public Builder data2(String data2) {
            this.data2 = data2;
            return this;
        }

        public Builder clickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder adslotId(String adslotId) {
            this.adslotId = adslotId;
            return this;
        }

        public Builder activityId(String activityId) {
            this.activityId = activityId;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public ReportRequest build() {
            return new ReportRequest(this);
        }
    }
}
