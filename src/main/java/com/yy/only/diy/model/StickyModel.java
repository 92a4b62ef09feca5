package com.yy.only.diy.model;

/**
 * A sticker image.
 */
public class StickyModel extends Model {
    /**
     * The fixed serial version keeps stored stickers readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private int mId;
    private String mImageUrl;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }
}
