package com.yy.only.diy.model;

/**
 * A theme tag.
 */
public class ThemeTagModel extends Model {
    /**
     * The fixed serial version keeps stored tags readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private int mTagId;
    private String mTagName;

    public int getTagId() {
        return mTagId;
    }

    public void setTagId(int tagId) {
        mTagId = tagId;
    }

    public String getTagName() {
        return mTagName;
    }

    public void setTagName(String tagName) {
        mTagName = tagName;
    }
}
