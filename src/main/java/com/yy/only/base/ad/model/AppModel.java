package com.yy.only.base.ad.model;

import com.yy.only.diy.model.Model;
import java.util.ArrayList;

/**
 * An app offered for download.
 */
public class AppModel extends Model {
    /**
     * Fixed value, so serialized apps still read after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String mAppName;
    private String mPackageName;
    private String mAppIconUrl;
    private String mAppDownloadUrl;
    private int mAppSize;
    private String mAppSimpleDesp;
    private String mAppDesp;
    private int mAppTypeCode;
    private String mAppBgImage;
    /**
     * The setter keeps the list it is given rather than a copy, so later changes to that list show
     * here.
     */
    private ArrayList<String> mAppSnapshots;

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getAppIconUrl() {
        return mAppIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        mAppIconUrl = appIconUrl;
    }

    public String getAppDownloadUrl() {
        return mAppDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        mAppDownloadUrl = appDownloadUrl;
    }

    public int getAppSize() {
        return mAppSize;
    }

    public void setAppSize(int appSize) {
        mAppSize = appSize;
    }

    public void setAppSimpleDesp(String appSimpleDesp) {
        mAppSimpleDesp = appSimpleDesp;
    }

    public void setAppDesp(String appDesp) {
        mAppDesp = appDesp;
    }

    public void setAppTypeCode(int appTypeCode) {
        mAppTypeCode = appTypeCode;
    }

    public String getAppBgImage() {
        return mAppBgImage;
    }

    public void setAppBgImage(String appBgImage) {
        mAppBgImage = appBgImage;
    }

    public void setAppSnapshots(ArrayList<String> appSnapshots) {
        // Stores the caller's list itself, so the caller must not change it afterwards.
        mAppSnapshots = appSnapshots;
    }
}
