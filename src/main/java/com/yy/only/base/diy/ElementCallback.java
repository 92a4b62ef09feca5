/*
 * Setters through which an element's text, rotation, color, alignment, scale, z-order and bitmap
 * can be pushed.
 */
package com.yy.only.base.diy;

import android.graphics.Bitmap;

public interface ElementCallback {
	void setText(String text);
	void setRotation(float rotation);
	void setColor(int color);
	void setAlign(int align);
	void setScale(float scale);
	void setZOrder(int zOrder);
	void setBitmap(Bitmap bitmap, boolean change);
}
