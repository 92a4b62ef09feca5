package com.yy.only.base.view;

/**
 * Contract for objects that report an integer width and height.
 */
public interface DimensionProvider
{
	public int getDimensionWidth();

	public int getDimensionHeight();
}
