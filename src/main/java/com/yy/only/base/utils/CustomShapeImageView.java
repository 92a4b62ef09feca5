/*
 * Masking image view that always reports shape mode 2 and picks its mask by shapeType. With the
 * default 1, the drawable's own bitmap is the mask, so the image's alpha shapes itself. With 2, a
 * raw SVG resource is drawn at the view's size through SvgImageView.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

public class CustomShapeImageView extends BaseImageView {
	private int shapeType = 1;
	private int shapeResId;

	public CustomShapeImageView(Context context) {
		super(context);
	}

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomShapeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	public Bitmap createMask() {
		switch (shapeType) {
			case 1:
				// Assumes the drawable is a BitmapDrawable; any other type throws
				// ClassCastException, which onDraw catches and logs.
				return ((BitmapDrawable) getDrawable()).getBitmap();
			case 2:
				return SvgImageView.createSvgBitmap(context, getWidth(), getHeight(), shapeResId);
			default:
				return null;
		}
	}

	@Override
	public int getShapeMode() {
		return 2;
	}
}
