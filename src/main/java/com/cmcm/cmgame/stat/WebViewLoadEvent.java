/*
 * Web-view load statistics event, built only through its two static methods. Each method creates a
 * fresh instance, so no values carry over between reports. The constructor sets defaults: op 0,
 * empty strings, x5 false and the current network type. report then overwrites op, game name, URL
 * and x5, and reportDetailed also sets error detail and error code.
 */
package com.cmcm.cmgame.stat;

import com.cmcm.cmgame.helper.NetworkUtils;
import com.cmcm.cmgame.helper.SdkContext;

public class WebViewLoadEvent extends StatsEvent {
    private WebViewLoadEvent() {
        super("gamemoneysdk_load_web_view");
        setOp(0);
        setErrorCode("");
        setNetwork();
        setX5(false);
        setGameName("");
        setUrl("");
        setErrorDetail("");
    }

    private void setNetwork() {
        putByte("network", (byte) NetworkUtils.getNetworkType(SdkContext.getAppContext()));
    }

    private WebViewLoadEvent setOp(int i) {
        putInt("op", i);
        return this;
    }

    private WebViewLoadEvent setErrorCode(String str) {
        putString("error_code", str);
        return this;
    }

    private WebViewLoadEvent setGameName(String str) {
        putString("game_name", str);
        return this;
    }

    private WebViewLoadEvent setX5(boolean z) {
        // Stored as 1 or 0 through putBoolean.
        putBoolean("x5", z);
        return this;
    }

    private WebViewLoadEvent setUrl(String str) {
        putString("url", str);
        return this;
    }

    private WebViewLoadEvent setErrorDetail(String str) {
        putString("error_detail", str);
        return this;
    }

    public static void report(int i, String str, String str2, boolean x5_in_use) {
        // putString skips null, so a null name or URL leaves the constructor's empty-string
        // default in place.
        new WebViewLoadEvent().setOp(i).setGameName(str).setUrl(str2).setX5(x5_in_use).report();
    }

    public static void reportDetailed(int i, String str, String str2, String str3, String errCode, boolean x5_in_use) {
        new WebViewLoadEvent().setOp(i).setGameName(str).setUrl(str2).setErrorDetail(str3).setErrorCode(errCode).setX5(x5_in_use).report();
    }
}
