package com.yy.only.diy.model;

import com.yy.only.diy.ThemeExtraInfo;

/**
 * A theme on this device, as a row of the theme table holds it; its stage is kept in the theme's
 * own file.
 */
public class ThemeModel extends Model {
    private static final long serialVersionUID = 1L;

    /**
     * The public fields are the theme table's columns.
     */
    public int localID;
    public String themeID;
    public String name;
    public String tag;
    public int size;
    public long updateTime;
    public int downloadCount;
    public String description;
    public int status;
    public String downloadURL;
    public String coverURL;
    public String thumbURL;
    public int downloadSize;
    public int catagory;
    public String version;
    public int packDirType;
    public int showUnlockTips;
    public String password;
    public long serverId;
    public ThemeExtraInfo extra;
    /**
     * Not a table column. The stage comes from the theme's own file, and this stays null until it
     * is set.
     */
    private StageModel mStageModel;

    public String getThemeID() {
        return themeID;
    }

    public StageModel getStageModel() {
        return mStageModel;
    }

    public void setStageModel(StageModel stageModel) {
        mStageModel = stageModel;
    }
}
