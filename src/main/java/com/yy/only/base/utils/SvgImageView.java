/*
 * Masking image view whose mask is a raw SVG resource drawn at the view's size. createSvgBitmap,
 * also used by CustomShapeImageView, parses the resource with SvgParser scaled to width by height
 * and draws its Picture into a new ARGB bitmap. A resource id of 0 or less instead fills the whole
 * bitmap opaque black, so the image shows unclipped.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SvgImageView extends BaseImageView {

	private int svgResId;

	public SvgImageView(Context context) {
		super(context);
	}

	public SvgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SvgImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The raw SVG resource that masks the image; set it before the view is first drawn.
	 */
	public void setSvgResId(int svgResId) {
		this.svgResId = svgResId;
	}

	public static Bitmap createSvgBitmap(Context context, int width, int height, int resId) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF000000);
		if (resId > 0) {
			Picture mask = SvgParser.parseWithSize(context.getResources().openRawResource(resId), width, height).getPicture();
			bitmapCanvas.drawPicture(mask);
		} else {
			bitmapCanvas.drawRect(new RectF(0, 0, width, height), paint);
		}
		return bitmap;
	}

	@Override
	public Bitmap createMask() {
		// svgResId is read on each rebuild, but changing it alone does not drop the cached bitmap;
		// BaseImageView rebuilds only when the size or the drawable changes.
		return createSvgBitmap(context, getWidth(), getHeight(), svgResId);
	}

	@Override
	public int getShapeMode() {
		return 2;
	}
}
