package com.yy.only.diy.model;

import com.yy.only.diy.ThemeExtraInfo;

/**
 * A theme as the server lists it and as a theme package's model.json holds it.
 */
public class ThemePackageModel extends Model {
    /**
     * The fixed serial version keeps stored packages readable when fields are added. Changing it
     * breaks reading them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The numeric server id, kept apart from the string theme id.
     */
    private long mServerID;
    private String mThemeID;
    private String mThumbUrl;
    private String mSmallThumbUrl;
    private String mDownloadUrl;
    private int mSize;
    private boolean mVip;
    private boolean mLol;
    private boolean mOriginalTheme;
    /**
     * Null until setExtraInfo is called.
     */
    private ThemeExtraInfo mExtraInfo;

    public long getServerID() {
        return mServerID;
    }

    public void setServerID(long serverID) {
        mServerID = serverID;
    }

    public String getThemeID() {
        return mThemeID;
    }

    public void setThemeID(String themeID) {
        mThemeID = themeID;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        mThumbUrl = thumbUrl;
    }

    public void setSmallThumbUrl(String smallThumbUrl) {
        mSmallThumbUrl = smallThumbUrl;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public boolean isVip() {
        return mVip;
    }

    public void setIsVip(boolean vip) {
        mVip = vip;
    }

    public void setIsLol(boolean lol) {
        mLol = lol;
    }

    public boolean isOriginalTheme() {
        return mOriginalTheme;
    }

    public void setIsOriginalTheme(boolean originalTheme) {
        mOriginalTheme = originalTheme;
    }

    public ThemeExtraInfo getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(ThemeExtraInfo extraInfo) {
        mExtraInfo = extraInfo;
    }
}
