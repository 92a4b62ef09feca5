package com.yy.only.diy.model;

/**
 * A sentence for the hollow text element: the content goes above, its tag below.
 */
public class SentenceModel extends Model {
    private static final long serialVersionUID = 1L;

    private String mId;
    private String mContent;
    private String mTag;
    private String mCatalogId;

    /**
     * Returns the value given to setTag.
     */
    public String getSurname() {
        return mTag;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setCatalogId(String catalogId) {
        mCatalogId = catalogId;
    }
}
