package com.yy.only.diy.model;

import java.util.ArrayList;

/**
 * The last loaded page of recommended themes, kept to show before the server answers.
 */
public class RecommendHistoryModel extends Model {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set. The getter hands back this same list.
     */
    private ArrayList<ThemePackageModel> mList;
    private long mSequence;

    public ArrayList<ThemePackageModel> getList() {
        return mList;
    }

    public void setList(ArrayList<ThemePackageModel> list) {
        mList = list;
    }

    public long getSequence() {
        return mSequence;
    }

    public void setSequence(long sequence) {
        mSequence = sequence;
    }
}
