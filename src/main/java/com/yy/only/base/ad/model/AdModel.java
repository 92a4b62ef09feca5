/*
 * Data holder for one advertisement: a name, an image URL, a numeric id, a type code and two
 * comma-separated filter strings for channels and versions. Setters store raw values, and the two
 * list getters split the stored strings on each call instead of caching arrays.
 */
package com.yy.only.base.ad.model;

import android.text.TextUtils;

import com.yy.only.diy.model.Model;

public class AdModel extends Model {

    private static final long serialVersionUID = 1L;
    /**
     * Codes meant for mAdType through setAdType; nothing here checks that a stored value is one of
     * them.
     */
    public static final int AD_TYPE_THEME_TOPIC = 1;
    public static final int AD_TYPE_APP = 2;
    public static final int AD_TYPE_ACTIVITY = 3;
    public static final int AD_TYPE_WALLPAPER = 4;
    public static final int AD_TYPE_COURSE = 5;
    public static final int AD_TYPE_MINI_PROGRAM = 6;

    private String mAdName = "";
    private String mAdImageUrl = "";
    private int mAdId;
    private int mAdType;

    /**
     * 渠道列表，英文半角逗号分隔
     */
    private String mChannelList = "";

    /**
     * 适用的版本号列表，英文半角逗号分隔
     */
    private String mVersionList = "";


    public int getAdType() {
        return mAdType;
    }

    public void setAdType(int adType) {
        mAdType = adType;
    }

    public String getAdImageUrl() {
        return mAdImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        mAdImageUrl = adImageUrl;
    }

    public int getAdId() {
        return mAdId;
    }

    public void setAdId(int id) {
        mAdId = id;
    }


    public String getAdName() {
        return mAdName;
    }

    public void setAdName(String name) {
        mAdName = name;
    }

    public void setChannelList(String channelList) {
        mChannelList = channelList;
    }

    /**
     * Returns null, not an empty array, for a null or empty string; otherwise it splits on commas
     * without trimming, so "a, b" yields "a" and " b", and "a,b," yields two items because
     * String.split drops trailing empty entries.
     */
    public String[] getChannelList() {
        String tmp = mChannelList;
        if (TextUtils.isEmpty(tmp))
            return null;

        return tmp.split(",");
    }

    /**
     * Same rules as getChannelList: null for a null or empty string, else a raw comma split.
     */
    public String[] getVersionList() {
        String tmp = mVersionList;
        if (TextUtils.isEmpty(tmp))
            return null;

        return tmp.split(",");
    }

    public void setVersionList(String versionList) {
        mVersionList = versionList;
    }
}
