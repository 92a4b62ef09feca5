/*
 * Extends the ad record with one MiniProgramModel that describes the mini program; the field stays
 * null until it is set.
 */
package com.yy.only.base.ad.model;

public class MiniProgramAdModel extends AdModel {

    private MiniProgramModel mMiniProgramModel;


    public MiniProgramModel getMiniProgramModel() {
        return mMiniProgramModel;
    }

    public void setMiniProgramModel(MiniProgramModel miniProgramModel) {
        mMiniProgramModel = miniProgramModel;
    }
}
