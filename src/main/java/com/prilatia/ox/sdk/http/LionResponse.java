package com.prilatia.ox.sdk.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad as the server answers it (a JSON object); an empty answer means no ad.
 */
public class LionResponse extends Response {
    private String json;
    private String request_id;
    private String img_url;
    private String click_url;
    private String data1;
    private String data2;
    private String adslot_id;
    private String activity_id;
    private boolean ad_close_visible;
    private boolean ad_icon_visible;

    /** The answer as the server sent it. */
    public String getJson() {
        return json;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getAdslot_id() {
        return adslot_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public boolean isAd_close_visible() {
        return ad_close_visible;
    }

    public boolean isAd_icon_visible() {
        return ad_icon_visible;
    }

    public static class ResponseParser {
        /** The ad in the answer, or null when there is none. */
        public Response parse(String body) {
            // A body of only whitespace means no ad. body must not be null.
            if (TextUtils.isEmpty(body.trim())) {
                return null;
            }
            try {
                // A body that is not a JSON object also means no ad, through the catch below.
                JSONObject o = new JSONObject(body);
                LionResponse r = new LionResponse();
                // The raw body is kept whole, and LionCustomerTm hands it to the app.
                r.json = body;
                // With a null fallback, an absent key stays null rather than becoming "".
                r.request_id = o.optString("request_id", null);
                r.img_url = o.optString("img_url", null);
                r.click_url = o.optString("click_url", null);
                r.data1 = o.optString("data1", null);
                r.data2 = o.optString("data2", null);
                r.adslot_id = o.optString("adslot_id", null);
                r.activity_id = o.optString("activity_id", null);
                // Both flags default to true, so a missing key reads as visible.
                r.ad_close_visible = o.optBoolean("ad_close_visible", true);
                r.ad_icon_visible = o.optBoolean("ad_icon_visible", true);
                return r;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
