/*
 * Holds a pattern lock's list of item models, its password, an item size ratio defaulting to 0.8,
 * and border and multi-color settings, and reports element type 32. It overrides hasPassword and
 * updatePassword to work on the password string.
 */
package com.yy.only.diy.model;

import java.util.ArrayList;

public class PatternLockElementModel extends LockElementModel {
    private static final long serialVersionUID = 1L;

    private ArrayList<PatternLockItemModel> mItemModels;
    private String mPassword;
    private float mItemSizeRatio = 0.8f;
    private float mBorderWidth;
    private int mBorderColor;
    private int mMultiColor;

    @Override
    public boolean hasPassword() {
        // Both null and an empty password read as no password.
        if (mPassword == null || mPassword.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void updatePassword(Object obj) {
        // The argument is cast, so a non-String throws ClassCastException, and null leaves no
        // password.
        mPassword = (String) obj;
    }

    public ArrayList<PatternLockItemModel> getItemModels() {
        return mItemModels;
    }

    public void setItemModels(ArrayList<PatternLockItemModel> modules) {
        // The list is stored as given, so later changes the caller makes show through
        // getItemModels.
        mItemModels = modules;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public float getItemSizeRatio() {
        return mItemSizeRatio;
    }

    public void setItemSizeRatio(float ratio) {
        mItemSizeRatio = ratio;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(float strokeWidth) {
        mBorderWidth = strokeWidth;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public int getMultiColor() {
        return mMultiColor;
    }

    public void setMultiColor(int multiColor) {
        mMultiColor = multiColor;
    }

    @Override
    public int getMinVersion() {
        // Only item 0 decides the result: flag bit 0 set gives 2, otherwise 1, and a null or empty
        // list throws.
        if ((mItemModels.get(0).getImageFlag() & 1) != 0) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getElementType() {
        return 32;
    }
}
