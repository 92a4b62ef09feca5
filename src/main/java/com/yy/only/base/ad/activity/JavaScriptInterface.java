/*
 * Bridges JavaScript in a WebViewActivity's page to native code. Through it the page can open
 * native screens (feedback, lock-screen settings, the system browser, a mini program), show a
 * share dialog, send analytics events and query device or theme state. Each annotated method is
 * called by the page on its own. The only state kept across calls is the activity reference and a
 * share dialog built on first use. Both event methods run the page's JSON attribute string through
 * parseJsonParams to decide which report call to make.
 */
package com.yy.only.base.ad.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.only.main.wxapi.WXEntryActivity;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.activity.FeedbackActivity;
import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.activity.WebViewActivity;
import com.yy.only.base.ad.model.MiniProgramModel;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.share.SimpleShareDialog;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.DebugLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JavaScriptInterface {
    /**
     * Returned unchanged by getJsApiVersion, giving pages a number to compare against.
     */
    private static final int JS_API_VERSION = 4;
    private WebViewActivity mActivity;
    /**
     * Built on the first share call and reused for every later share.
     */
    private SimpleShareDialog mSimpleShareDialog;

    public JavaScriptInterface(WebViewActivity activity) {
        mActivity = activity;
    }

    /**
     * Turns a flat JSON object string into a map of its non-empty values as strings;
     * {"a":"x","b":""} gives {a=x}. Returns null for empty input, malformed JSON, or when no value
     * is non-empty.
     */
    private HashMap<String, String> parseJsonParams(String attributes) {
        if (TextUtils.isEmpty(attributes)) {
            return null;
        }

        HashMap<String, String> map = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(attributes);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers treat null, not an empty map, as "no parameters".
        return map.isEmpty() ? null : map;
    }

    @JavascriptInterface
    public void openFeedback() {
        Intent intent = new Intent(mActivity, FeedbackActivity.class);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public boolean openWechat() {
        return true;
    }

    @JavascriptInterface
    public void share(String title, String desp, String url, String imageUrl) {
        DebugLog.info("share from webview:\ntitle:" + title + "\ndesp:" + desp + "\nurl:" + url + "\nimageUrl:" + imageUrl);
        if (mSimpleShareDialog == null) {
            mSimpleShareDialog = new SimpleShareDialog(mActivity);
        }

        mSimpleShareDialog.showShareDialog(title, desp, url, imageUrl);
    }

    @JavascriptInterface
    public void onEvent(String eventName, String attributes) {
        // With no usable attributes the bare event is reported instead of one with parameters.
        HashMap<String, String> map = parseJsonParams(attributes);
        if (map != null) {
            ReportHelper.reportEventWithParams(eventName, map);
        } else {
            ReportHelper.reportEvent(eventName);
        }
    }

    @JavascriptInterface
    public void onEventValue(String eventName, String attributes, int i) {
        HashMap<String, String> map = parseJsonParams(attributes);
        if (map != null) {
            ReportHelper.reportEventValueWithParams(eventName, i, map);
        } else {
            ReportHelper.reportEventValue(eventName, i);
        }
    }

    @JavascriptInterface
    public String getPhoneNumber() {
        // Only pages of the app's own server get the number; news, ad and other pages get "".
        String page = mActivity.pageUrl;
        String host = page == null ? null : Uri.parse(page).getHost();
        // Hosts are compared case-insensitively against the host of ServerApi.PATH_SERVER. A null
        // page URL or one without a host also yields "".
        if (host == null || !host.equalsIgnoreCase(Uri.parse(ServerApi.PATH_SERVER).getHost())) {
            return "";
        }
        String number = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            number = telephonyManager.getLine1Number();
            number = TextUtils.isEmpty(number) ? "" : number;
            // Keeps only the last 11 characters, so a 14-character value loses its first 3;
            // shorter values are kept whole.
            number = number.length() > 11 ? number.substring(number.length() - 11, number.length()) : number;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    @JavascriptInterface
    public boolean isLockScreenApplySuccess() {
        String themeId = ThemeManager.getAppliedThemeId();
        // Counts as not applied when no theme id is set or the id is one of the two placeholder
        // values.
        if (TextUtils.isEmpty(themeId) || themeId.equals("NO_THEME_ID") || "NEW_THEME_ID".equals(themeId)) {
            return false;
        }
        String key = BaseApplication.getInstance().getString(R.string.enable_lock_fun);
        // Otherwise the answer is the lock-function preference, keyed by a string resource,
        // defaulting to false.
        return PreferenceHelper.getBoolean2(key, false);
    }

    @JavascriptInterface
    public void goToSetLockScreen() {
        Intent intent = new Intent(mActivity, MyActivity.class);
        // Brings an existing MyActivity forward instead of stacking a new one; action code 4 is
        // read by that activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("KEY_ACTION_CODE", 4);
        mActivity.startActivity(intent);
        // Closes the web view so going back does not return to this page.
        mActivity.finish();
    }

    @JavascriptInterface
    public void openDefaultBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // NEW_TASK is needed because the intent is started from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    @JavascriptInterface
    public void openMiniProgram(String appId, String miniProgramOriginId, String path) {
        // Packs the three page values into a model sent to WXEntryActivity under the
        // MINI_PROGRAM_MODEL key.
        MiniProgramModel model = new MiniProgramModel();
        model.setAppId(appId);
        model.setMiniProgramOriginId(miniProgramOriginId);
        model.setPath(path);
        Intent intent = new Intent(mActivity, WXEntryActivity.class);
        intent.putExtra("MINI_PROGRAM_MODEL", model);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public int getJsApiVersion() {
        return JS_API_VERSION;
    }
}
