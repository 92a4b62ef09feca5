package com.yy.only.base.ad.model;

/**
 * An ad for a theme topic.
 */
public class ThemeTopicAdModel extends AdModel {
    /**
     * Fixed value, so serialized ads still read after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private int mThemeTopicType;
    private String mThemeTopicName;

    public void setThemeTopicType(int themeTopicType) {
        mThemeTopicType = themeTopicType;
    }

    public void setThemeTopicName(String themeTopicName) {
        mThemeTopicName = themeTopicName;
    }
}
