/*
 * Builds GET requests for the map web service's place-suggestion and reverse-geocode endpoints,
 * queues them on NetworkImageManager's request queue, and parses the JSON replies into
 * AddressModel objects. Both endpoints share a server base that the map.server system property can
 * override. Replies go to the listener passed in, and that listener calls back into the parse
 * methods here.
 */
package com.yy.only.location;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.mobile.netroid.b.c;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.utils.NetworkImageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduMapApi {
    /**
     * The base is read once when the class loads, so changing the property later has no effect.
     */
    private final static String PLACE_SUGGESTION_BASE = System.getProperty("map.server", "http://api.map.baidu.com") + "/place/v2/suggestion";
    private final static String GEO_BASE = System.getProperty("map.server", "http://api.map.baidu.com") + "/geocoder/v2/";
    private final static String AK = "YOUR_BAIDU_AK";
    private final static String mcode = "YOUR_BAIDU_MCODE";
    /**
     * Formatted as the string false and sent as city_limit on every suggestion request.
     */
    public final static String cityLimit = String.valueOf(false);

    public static void searchSuggestions(String keyword, o listener) {
        // The keyword is URI-encoded so that spaces and non-ASCII text survive in the query
        // string.
        String request = String.format(Locale.US, "%s?query=%s&region=%s&city_limit=%s&ak=%s&mcode=%s&output=%s", PLACE_SUGGESTION_BASE, Uri.encode(keyword), "全国", cityLimit, AK, mcode, "json");
        c lr = new c(request, null, listener);
        lr.a(true);
        NetworkImageManager.getRequestQueue().a(lr);
    }

    public static void geocode(double lat, double lng, o listener) {
        // %f gives six decimals and Locale.US keeps a dot separator, so 39.9 and 116.4 become
        // location=39.900000,116.400000, tagged as wgs84ll.
        String request = String.format(Locale.US, "%s?location=%f,%f&coordtype=%s&ak=%s&mcode=%s&output=%s", GEO_BASE, lat, lng, "wgs84ll", AK, mcode, "json");
        c lr = new c(request, null, listener);
        lr.a(true);
        NetworkImageManager.getRequestQueue().a(lr);
    }

    /**
     * 解析返回的JSON数据
     */
    public static List<AddressModel> parseSuggestions(JSONObject object) {
        // Returns an empty list, never null, for a null object or a reply without a result array.
        final List<AddressModel> result = new ArrayList<>();
        if (object != null) {
            JSONArray array = object.optJSONArray("result");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        AddressModel addr = new AddressModel();
                        JSONObject location = item.optJSONObject("location");
                        if (location != null) {
                            // optDouble yields NaN for a missing lat or lng; with no location
                            // object the fields keep their defaults.
                            addr.latitude = location.optDouble("lat");
                            addr.longitude = location.optDouble("lng");
                        }
                        String city = item.optString("city");
                        // A city that contains 省 or is empty falls back to the item's name, so an
                        // empty city with name "X" becomes "X".
                        if (city.contains("省") || TextUtils.isEmpty(city)) {
                            city = item.optString("name");
                        }
                        addr.addressDesc = city;
                        // An entry is kept only if its text is non-empty, still contains no 省
                        // after the fallback, and is not already in the list according to
                        // AddressModel.equals.
                        if (!"".equals(addr.addressDesc) && !result.contains(addr) && !addr.addressDesc.contains("省")) {
                            result.add(addr);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 解析返回的数据
     */
    public static AddressModel parseGeocode(JSONObject object) {
        // Returns null when the reply has no result object. A result lacking location or
        // addressComponent still yields a model, with those fields left at their defaults.
        AddressModel addr = null;
        JSONObject result = object.optJSONObject("result");
        if (result != null) {
            JSONObject addrComponent = result.optJSONObject("addressComponent");
            JSONObject location = result.optJSONObject("location");
            addr = new AddressModel();
            if (addrComponent != null) {
                addr.addressDesc = addrComponent.optString("city");
            }
            if (location != null) {
                addr.latitude = location.optDouble("lat");
                addr.longitude = location.optDouble("lng");
            }
        }
        return addr;
    }
}
