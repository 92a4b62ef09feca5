package com.yy.only.diy.model;

/**
 * A sticker category.
 */
public class StickyTypeModel extends Model {
    /**
     * The fixed serial version keeps stored categories readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private int mType;
    private String mTitle;
    private String mDescription;
    private String mIconUrl;
    private int mVisiable;
    private String mSort;
    private boolean mCanChangeColor;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setVisiable(int visiable) {
        mVisiable = visiable;
    }

    public void setSort(String sort) {
        mSort = sort;
    }

    public boolean isCanChangeColor() {
        return mCanChangeColor;
    }

    public void setCanChangeColor(boolean canChangeColor) {
        mCanChangeColor = canChangeColor;
    }
}
