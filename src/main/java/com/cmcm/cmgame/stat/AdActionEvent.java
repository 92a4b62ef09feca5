/*
 * Builds the ad-action statistics event. The constructor gives every key a default: the current
 * time in seconds, the network type, posid app_h5, and zeroes and empty strings for the rest.
 * Chained setters then overwrite single keys before report sends them. All setters write into one
 * shared value map, so keys set by an earlier report on the same instance carry over unless
 * overwritten.
 */
package com.cmcm.cmgame.stat;

import com.cmcm.cmgame.helper.NetworkUtils;
import com.cmcm.cmgame.helper.SdkContext;

public class AdActionEvent extends StatsEvent {

    public AdActionEvent() {
        super("gamemoneysdk_sdk_ad_action");
        initDefaults();
    }

    private void initDefaults() {
        setUptime();
        setNetwork();
        setPosId("app_h5");
        setRawId("");
        setAdTitle("");
        setApName("");
        setPosition((byte) 0);
        setVersion((byte) 1);
        setAction(0);
        setErrCode(0);
        setPageType("");
        setPageName("");
        setAdStyle("");
        setAdChannel("");
        setSdkVer("");
    }

    public AdActionEvent setUptime() {
        // Stores epoch seconds by integer division, e.g. 12,345 ms becomes 12.
        putLong("uptime2", System.currentTimeMillis() / 1000);
        return this;
    }

    public AdActionEvent setPosId(String str) {
        putString("posid", str);
        return this;
    }

    public AdActionEvent setRawId(String str) {
        putString("rawid", str);
        return this;
    }

    public AdActionEvent setAdTitle(String str) {
        putString("adtitle", str);
        return this;
    }

    public AdActionEvent setApName(String str) {
        putString("apname", str);
        return this;
    }

    public AdActionEvent setPosition(byte b) {
        putByte("position", b);
        return this;
    }

    public AdActionEvent setVersion(byte b) {
        putByte("version", b);
        return this;
    }

    public AdActionEvent setAction(int i) {
        putInt("action", i);
        return this;
    }

    public AdActionEvent setErrCode(int i) {
        putInt("errcode", i);
        return this;
    }

    public AdActionEvent setNetwork() {
        putInt("network", NetworkUtils.getNetworkType(SdkContext.getAppContext()));
        return this;
    }

    public AdActionEvent setPageType(String str) {
        putString("pagetype", str);
        return this;
    }

    public AdActionEvent setPageName(String str) {
        putString("pagename", str);
        return this;
    }

    public AdActionEvent setAdStyle(String str) {
        putString("adstyle", str);
        return this;
    }

    public AdActionEvent setAdChannel(String str) {
        putString("adchannel", str);
        return this;
    }

    public AdActionEvent setSdkVer(String str) {
        putString("sdk_ver", str);
        return this;
    }

    public void report(String str, String str2, String str3, byte b, String str4, String pageName, String adStyle, String str7) {
        // The byte is widened to int for the action key. The network type is read again at report
        // time rather than reusing the constructor's value.
        setNetwork().setApName(str).setRawId(str2).setAdTitle(str3).setAction(b).setPageType(str4).setPageName(pageName).setAdStyle(adStyle).setAdChannel(str7).report();
    }

    public void reportWithErr(String apName, String rawID, String str3, byte b) {
        // The byte goes to errcode, not action. Every other key keeps its default or a value from
        // an earlier call.
        setNetwork().setApName(apName).setRawId(rawID).setAdTitle(str3).setErrCode(b).report();
    }
}
