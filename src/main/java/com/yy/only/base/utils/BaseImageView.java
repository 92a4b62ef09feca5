/*
 * Image view base that lets subclasses clip the drawn image to a shape. When getShapeMode()
 * returns 2, onDraw draws the drawable into an ARGB bitmap the size of the view. It then masks
 * that bitmap with the one from createMask() using DST_IN, so image pixels survive only where the
 * mask is opaque, and draws the result. The masked bitmap is held weakly and reused until the view
 * size or the drawable changes. Any other mode, and the layout editor, use ImageView's own
 * drawing.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class BaseImageView extends ImageView {
	private static final String TAG = "BaseImageView";

	/**
	 * DST_IN keeps the image scaled by the mask's alpha. All instances share this one mode object.
	 */
	private static final Xfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	protected Context context;

	/**
	 * Held weakly so the system can reclaim the masked bitmap under memory pressure; onDraw
	 * rebuilds it whenever get() returns null.
	 */
	private WeakReference<Bitmap> bitmapCache;

	/**
	 * The drawable the cached bitmap was built from; compared by identity with getDrawable() to
	 * detect a new image.
	 */
	private Drawable cachedDrawable;

	private Paint paint;

	private Bitmap maskBitmap;

	public BaseImageView(Context context) {
		super(context);
		setWillNotDraw(false);
		initialize(context);
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}
		// shape mode 2 draws the drawable through the mask returned by createMask()
		if (getShapeMode() == 2) {
			// Offscreen layer so the xfermode compositing does not touch what is already on the
			// canvas; the finally block restores it even when drawing throws.
			final int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			try {
				Bitmap bitmap = bitmapCache != null ? bitmapCache.get() : null;
				// A bitmap built for another size or drawable is dropped, e.g. after the view
				// grows from 100x100 to 200x100.
				if (bitmap != null && (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight() || cachedDrawable != getDrawable())) {
					bitmap = null;
				}
				if (bitmap == null || bitmap.isRecycled()) {
					final Drawable currentDrawable = getDrawable();
					// With no drawable nothing is cached and nothing is drawn.
					if (currentDrawable != null) {
						// A zero width or height makes createBitmap throw
						// IllegalArgumentException, which the catch below logs before skipping the
						// frame.
						bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
						final Canvas bitmapCanvas = new Canvas(bitmap);
						currentDrawable.setBounds(0, 0, getWidth(), getHeight());
						currentDrawable.draw(bitmapCanvas);
						// the previous mask is not recycled here
						if (maskBitmap != null && !maskBitmap.isRecycled()) {
						}
						maskBitmap = createMask();
						// reset clears the xfermode left by the previous draw before DST_IN is
						// applied.
						paint.reset();
						paint.setFilterBitmap(false);
						paint.setXfermode(xferMode);
						bitmapCanvas.drawBitmap(maskBitmap, 0, 0, paint);
						bitmapCache = new WeakReference<Bitmap>(bitmap);
						cachedDrawable = currentDrawable;
					}
				}
				if (bitmap != null) {
					// The mode is cleared so the finished bitmap is drawn normally into the layer.
					paint.setXfermode(null);
					canvas.drawBitmap(bitmap, 0, 0, paint);
				}
			} catch (Exception e) {
				// Any exception is logged with the view id and the frame is skipped; the layer is
				// still restored.
				System.gc();
				Log.e(TAG, String.format("Failed to draw, Id :: %s. Error occurred :: %s", getId(), e.toString()));
			} finally {
				canvas.restoreToCount(saveCount);
			}
		} else {
			super.onDraw(canvas);
		}
	}

	/**
	 * Called on the draw path each time the cached bitmap is rebuilt; the alpha of the returned
	 * bitmap decides which image pixels stay.
	 */
	public abstract Bitmap createMask();

	/**
	 * Returning 2 turns masking on; any other value draws as a plain ImageView.
	 */
	public abstract int getShapeMode();
}
