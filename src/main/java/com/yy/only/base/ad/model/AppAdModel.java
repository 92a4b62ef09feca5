package com.yy.only.base.ad.model;

/**
 * An ad for an app.
 */
public class AppAdModel extends AdModel {
    /**
     * Fixed value, so serialized ads still read after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private AppModel mAppModel;

    public AppModel getAppModel() {
        return mAppModel;
    }

    public void setAppModel(AppModel appModel) {
        mAppModel = appModel;
    }
}
