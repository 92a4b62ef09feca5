package com.yy.only.base.ad.model;

/**
 * An ad that opens an activity page.
 */
public class ActivityAdModel extends AdModel {
    /**
     * Fixed value, so serialized ads still read after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String mActivityUrl;

    public String getActivityUrl() {
        return mActivityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        mActivityUrl = activityUrl;
    }
}
