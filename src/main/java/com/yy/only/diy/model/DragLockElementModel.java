/*
 * Extends the lock element model with two parallel sets of appearance settings, one prefixed
 * Source and one Dest. Each set covers size ratio, border width and color, shader color, image
 * path, mask path string, mono flag, multi-color and an image flag. Every member is a plain getter
 * or setter, so a change to one set never touches the other. It reports element type 38 and a
 * minimum version of 2, where the base default is 1.
 */
package com.yy.only.diy.model;

public class DragLockElementModel extends LockElementModel {
	/**
	 * None of these fields has an initializer: floats, ints and booleans start at zero or false,
	 * and the four strings start at null, so reading a path before setting it returns null.
	 */
	private float mSourceSizeRatio;
	private float mDestSizeRatio;
	private float mSourceBorderWidth;
	private float mDestBorderWidth;
	private int mSourceShaderColor;
	private int mDestShaderColor;
	private String mSourceImagePath;
	private String mDestImagePath;
	private String mSourceMaskPathString;
	private String mDestMaskPathString;
	private boolean mSourceImageIsMono;
	private boolean mDestImageIsMono;
	private int mSourceMultiColor;
	private int mDestMultiColor;
	private int mSourceBorderColor;
	private int mDestBorderColor;
	private int mSourceImageFlag;
	private int mDestImageFlag;

	public void setSourceImagePath(String path) {
		mSourceImagePath = path;
	}

	public String getSourceImagePath() {
		return mSourceImagePath;
	}

	public void setDestImagePath(String path) {
		mDestImagePath = path;
	}

	public String getDestImagePath() {
		return mDestImagePath;
	}

	public void setSourceShaderColor(int color) {
		mSourceShaderColor = color;
	}

	public int getSourceShaderColor() {
		return mSourceShaderColor;
	}

	public void setDestShaderColor(int color) {
		mDestShaderColor = color;
	}

	public int getDestShaderColor() {
		return mDestShaderColor;
	}

	/**
	 * The setters are named setXImageIsMono while the getters are isXImageMono; each pair reads
	 * and writes the same field.
	 */
	public void setSourceImageIsMono(boolean mono) {
		mSourceImageIsMono = mono;
	}

	public boolean isSourceImageMono() {
		return mSourceImageIsMono;
	}

	public void setDestImageIsMono(boolean mono) {
		mDestImageIsMono = mono;
	}

	public boolean isDestImageMono() {
		return mDestImageIsMono;
	}

	public void setSourceSizeRatio(float sizeRatio) {
		mSourceSizeRatio = sizeRatio;
	}

	public float getSourceSizeRatio() {
		return mSourceSizeRatio;
	}

	public void setDestSizeRatio(float sizeRatio) {
		mDestSizeRatio = sizeRatio;
	}

	public float getDestSizeRatio() {
		return mDestSizeRatio;
	}

	@Override
	public int getElementType() {
		return 38;
	}

	/**
	 * Fixed at 2 whatever the image flags are, unlike the image password and pattern lock models,
	 * which derive it from flag bit 0.
	 */
	@Override
	public int getMinVersion() {
		return 2;
	}

	public int getDestMultiColor() {
		return mDestMultiColor;
	}

	public void setDestMultiColor(int destMultiColor) {
		mDestMultiColor = destMultiColor;
	}

	public int getDestBorderColor() {
		return mDestBorderColor;
	}

	public void setDestBorderColor(int destBorderColor) {
		mDestBorderColor = destBorderColor;
	}

	public float getDestBorderWidth() {
		return mDestBorderWidth;
	}

	/**
	 * The parameter is named as a stroke width, but the value is stored as the border width that
	 * getDestBorderWidth returns.
	 */
	public void setDestBorderWidth(float destStrokeWidth) {
		mDestBorderWidth = destStrokeWidth;
	}

	public String getDestMaskPathString() {
		return mDestMaskPathString;
	}

	public void setDestMaskPathString(String destMaskBuilderString) {
		mDestMaskPathString = destMaskBuilderString;
	}

	public int getDestImageFlag() {
		return mDestImageFlag;
	}

	public void setDestImageFlag(int imageFlag) {
		mDestImageFlag = imageFlag;
	}

	public int getSourceMultiColor() {
		return mSourceMultiColor;
	}

	public void setSourceMultiColor(int sourceMultiColor) {
		mSourceMultiColor = sourceMultiColor;
	}

	public int getSourceBorderColor() {
		return mSourceBorderColor;
	}

	public void setSourceBorderColor(int sourceBorderColor) {
		mSourceBorderColor = sourceBorderColor;
	}

	public String getSourceMaskPathString() {
		return mSourceMaskPathString;
	}

	public void setSourceMaskPathString(String mSvgPathString) {
		mSourceMaskPathString = mSvgPathString;
	}

	public float getSourceBorderWidth() {
		return mSourceBorderWidth;
	}

	public void setSourceBorderWidth(float sourceStrokeWidth) {
		mSourceBorderWidth = sourceStrokeWidth;
	}

	public int getSourceImageFlag() {
		return mSourceImageFlag;
	}

	public void setSourceImageFlag(int imageFlag) {
		mSourceImageFlag = imageFlag;
	}
}
