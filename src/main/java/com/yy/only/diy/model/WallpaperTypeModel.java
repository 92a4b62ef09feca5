package com.yy.only.diy.model;

/**
 * A wallpaper catalog.
 */
public class WallpaperTypeModel extends Model {
    private static final long serialVersionUID = 1L;

    private String mCatalogId;
    private String mCatalogName;
    /**
     * The times are kept as the strings given, with no getters here; nothing in this class parses
     * them.
     */
    private String mCreateTime;
    private String mUpdateTime;
    private String mImgUrl;
    /**
     * All tags come as one string here, not as WallpaperTagModel entries.
     */
    private String mTags;

    public String getCatalogId() {
        return mCatalogId;
    }

    public void setCatalogId(String catalogId) {
        mCatalogId = catalogId;
    }

    public String getCatalogName() {
        return mCatalogName;
    }

    public void setCatalogName(String catalogName) {
        mCatalogName = catalogName;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        mUpdateTime = updateTime;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setTags(String tags) {
        mTags = tags;
    }
}
