/*
 * Models a pattern lock: a list of item models, a password string, an item size ratio defaulting
 * to 0.8, and shared border and multi-color settings. It reports element type 32.
 */
package com.yy.only.diy.model;

import java.util.ArrayList;

public class PatternLockElementModal extends LockElementModel {
	private static final long serialVersionUID = 1L;

	private ArrayList<PatternLockItemModel> mItemModels;
	private String mPassword;
	private float mItemSizeRatio = 0.8f;
	private float mBorderWidth;
	private int mBorderColor;
	private int mMultiColor;

	@Override
	public boolean hasPassword() {
		// Null and the empty string both count as no password.
		if (mPassword == null || mPassword.length() == 0) {
			return false;
		}
		return true;
	}

	@Override
	public void updatePassword(Object obj) {
		// The argument is cast to String, so any other type throws ClassCastException, while null
		// clears the password.
		mPassword = (String) obj;
	}

	public ArrayList<PatternLockItemModel> getItemModels() {
		return mItemModels;
	}

	public void setItemModels(ArrayList<PatternLockItemModel> modules) {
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
		// Only the first item's flag is read; a null or empty list throws before any version is
		// returned.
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
