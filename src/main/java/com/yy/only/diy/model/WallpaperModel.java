package com.yy.only.diy.model;

import com.yy.only.diy.WallpaperExtraInfo;

/**
 * A wallpaper from the server, in three image sizes.
 */
public class WallpaperModel extends Model {
    /**
     * The fixed serial version keeps stored wallpapers readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String mWallpaperId;
    private int mSize;
    private String mSmallUrl;
    private String mMiddleUrl;
    private String mLargeUrl;
    private WallpaperExtraInfo mWallpaperExtraInfo;

    public String getWallpaperId() {
        return mWallpaperId;
    }

    public void setWallpaperId(String wallpaperId) {
        mWallpaperId = wallpaperId;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setSmallUrl(String smallUrl) {
        mSmallUrl = smallUrl;
    }

    public String getMiddleUrl() {
        return mMiddleUrl;
    }

    public void setMiddleUrl(String middleUrl) {
        mMiddleUrl = middleUrl;
    }

    public String getLargeUrl() {
        return mLargeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        mLargeUrl = largeUrl;
    }

    public WallpaperExtraInfo getWallpaperExtraInfo() {
        return mWallpaperExtraInfo;
    }
}
