package com.yy.only.diy.model;

/**
 * A typeface that can be downloaded.
 */
public class FontModel extends Model {
    /**
     * The fixed serial version keeps stored fonts readable when fields are added. Changing it
     * breaks reading them.
     */
    private static final long serialVersionUID = 1L;

    private int mId;
    private String mName;
    private String mThumbUrl;
    private String mDownloadUrl;
    private int mSize;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        mThumbUrl = thumbUrl;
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
}
