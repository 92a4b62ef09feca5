package com.yy.only.diy.model;

import java.util.ArrayList;

/**
 * The last loaded page of wallpapers, kept to show before the server answers.
 */
public class WallpaperHistoryModel extends Model {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set. The getter hands back this same list.
     */
    private ArrayList<WallpaperModel> mList;
    private long mSequence;

    public ArrayList<WallpaperModel> getList() {
        return mList;
    }

    public void setList(ArrayList<WallpaperModel> list) {
        mList = list;
    }

    public long getSequence() {
        return mSequence;
    }

    public void setSequence(long sequence) {
        mSequence = sequence;
    }
}
