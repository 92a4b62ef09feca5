package com.yy.only.base.ad.model;

/**
 * An ad for a wallpaper page.
 */
public class WallpaperAdModel extends AdModel {
    /**
     * Fixed value, so serialized ads still read after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String mUrl;
    private long mDate;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        mDate = date;
    }
}
