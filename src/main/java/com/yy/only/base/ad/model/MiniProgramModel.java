/*
 * Plain holder for the three strings that address a mini program: an app id, an origin id and a
 * path.
 */
package com.yy.only.base.ad.model;

import com.yy.only.diy.model.Model;

public class MiniProgramModel extends Model {
    /**
     * All three fields start null, unlike AdModel's strings, which default to empty.
     */
    private String miniProgramOriginId;
    private String path;
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMiniProgramOriginId() {
        return miniProgramOriginId;
    }

    public void setMiniProgramOriginId(String miniProgramOriginId) {
        this.miniProgramOriginId = miniProgramOriginId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
