/*
 * Abstract base for diy elements that adds an enable flag, an element id and a default minimum
 * version of 1 to ViewModel.
 */
package com.yy.only.diy.model;

public abstract class ElementModel extends ViewModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored negated, so the default false means enabled.
	 */
	private boolean mDiyDisabled = false;
	private int mElementId = 0;
    /**
     * Taken from the subclass override while the object is still being constructed, before
     * subclass fields are set. The overrides shown return constants, so the stored code matches.
     */
    int mElementType=getElementType();
	public boolean isDiyEnabled() {
		return !mDiyDisabled;
	}

	public void setDiyEnabled(boolean flag) {
		this.mDiyDisabled = !flag;
	}

	public int getElementId() {
		return mElementId;
	}

	public void setElementId(int elementId) {
		this.mElementId = elementId;
	}

    public int getMinVersion() {
        return 1;
    }

    public abstract int getElementType();
}
