/*
 * List entry for a typeface. It draws its own bitmap and state in onDraw inside an offscreen
 * layer, instead of using ImageView's drawable. While unlocked it darkens the layer, and while
 * progress shows it clears a ring and a pie slice to transparent, adding a pause icon when paused.
 * The image is then painted behind all of that with DST_OVER, so it shows at full brightness
 * through the cleared areas and dimmed elsewhere. Setters invalidate only on a real change, and
 * the progress and pause setters are ignored while locked or while progress is hidden.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.only.base.R;

public class TypefaceListItemView extends ImageView {
	Bitmap image;
	Paint paint;
	Paint layerPaint;
	PorterDuffXfermode srcMode;
	PorterDuffXfermode srcOverMode;
	PorterDuffXfermode dstOverMode;
	Path clipPath;
	Bitmap pauseIcon;
	ItemListener listener;
	boolean locked;
	boolean showProgress;
	boolean paused;
	int progress;

	public static interface ItemListener {
		public void onTap(TypefaceListItemView itemView);

		public void onLongPress(TypefaceListItemView itemView);

		public void onPause(TypefaceListItemView itemView);

		public void onResume(TypefaceListItemView itemView);
	}

	public TypefaceListItemView(Context context) {
		super(context);
		init();
	}

	public TypefaceListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TypefaceListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setListener(ItemListener listener) {
		this.listener = listener;
		// Every tap goes through a TypefaceItemClickListener built from this view, which can reach
		// the listener field.
		setOnClickListener(new TypefaceItemClickListener(this));
	}

	private void init() {
		// render in a software layer
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		layerPaint = new Paint();
		srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
		srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
		dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
		// Decoded once per view and drawn scaled by drawPauseIcon.
		pauseIcon = BitmapFactory.decodeResource(getResources(), R.drawable.typeface_item_icon_pause);
	}

	@Override
	public void setActivated(boolean activated) {
		if (isActivated() != activated) {
			super.setActivated(activated);
			invalidate();
		}
	}

	public void setLocked(boolean locked) {
		if (this.locked != locked) {
			this.locked = locked;
			invalidate();
		}
	}

	public void setShowProgress(boolean showProgress) {
		if (locked) {
			return;
		}
		if (this.showProgress != showProgress) {
			this.showProgress = showProgress;
			// Hiding progress also clears paused and progress, so the next show starts from 0.
			if (!showProgress) {
				paused = false;
				progress = 0;
			}
			invalidate();
		}
	}

	public void setPaused(boolean paused) {
		if (locked || !showProgress) {
			return;
		}
		if (this.paused != paused) {
			this.paused = paused;
			invalidate();
		}
	}

	/**
	 * Progress is read as a percentage: drawProgress sweeps 3.6 degrees per unit, so 100 makes a
	 * full circle.
	 */
	public void setProgress(int progress) {
		if (locked || !showProgress) {
			return;
		}
		if (this.progress != progress) {
			this.progress = progress;
			invalidate();
		}
	}

	@Override
	public void setImageBitmap(Bitmap image) {
		// Only the field is stored and ImageView's own drawable isn't set; onDraw does nothing
		// while image is null.
		if (this.image != image) {
			this.image = image;
			invalidate();
		}
	}

	private void drawDimmer(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		paint.setColor(Color.BLACK);
		// 0.3 × 255 gives an alpha of 76 for the black dimmer.
		paint.setAlpha((int) (0.3f * 255));
		canvas.drawRect(0, 0, width, height, paint);
		paint.setAlpha(255);
	}

	private void drawProgress(Canvas canvas) {
		canvas.save();
		// The sides are halved with integer division before scaling. For example, a 200×100 view
		// gives max(100, 50) × 0.6 = 60.
		float radius = Math.max(getWidth() / 2, getHeight() / 2) * 0.6f;
		paint.setXfermode(srcMode);
		paint.setStyle(Paint.Style.STROKE);
		// A transparent colour with SRC clears layer pixels, so the dimmer is removed along a 10
		// px ring. It is also removed over a pie slice from 12 o'clock sweeping clockwise. For
		// example, progress 25 clears a 90 degree quarter.
		paint.setColor(Color.TRANSPARENT);
		paint.setStrokeWidth(10);
		canvas.translate(getWidth() / 2, getHeight() / 2);
		canvas.drawCircle(0, 0, radius, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(new RectF(-radius, -radius, radius, radius), -90, 3.6f * progress, true,
				paint);
		// Setting a transparent colour zeroed the paint's alpha, so it is restored before other
		// draws.
		paint.setAlpha(255);
		paint.setXfermode(srcOverMode);
		canvas.restore();
	}

	private void drawPauseIcon(Canvas canvas) {
		if (pauseIcon != null) {
			// The smaller of the ring radius minus 15 and half the icon's shorter side. For
			// example, a ring of 60 and a 64 px icon give min(45, 32) = 32.
			float radius = Math.min(
					Math.max(getWidth() / 2, getHeight() / 2) * 0.6f - 15,
					Math.min(pauseIcon.getWidth() / 2, pauseIcon.getHeight() / 2));
			canvas.save();
			canvas.translate(getWidth() / 2, getHeight() / 2);
			paint.setXfermode(srcMode);
			paint.setAlpha(255);
			// Built on first use and then cached, so it keeps the radius computed at that time.
			if (clipPath == null) {
				clipPath = new Path();
				clipPath.addCircle(0, 0, radius - 2, Path.Direction.CCW);
			}
			canvas.clipPath(clipPath);
			canvas.drawBitmap(pauseIcon, new Rect(0, 0, pauseIcon.getWidth(),
					pauseIcon.getHeight()), new RectF(-radius, -radius, radius, radius), paint);
			paint.setXfermode(srcOverMode);
			canvas.restore();
		}
	}

	private void drawImage(Canvas canvas) {
		// DST_OVER puts the image behind whatever the layer already holds, including the dimmer,
		// the cleared areas and the icon.
		paint.setXfermode(dstOverMode);
		canvas.drawBitmap(
				image,
				new Rect(0, 0, image.getWidth(), image.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()),
				paint);
		paint.setXfermode(srcOverMode);
	}

	private void drawHighlight(Canvas canvas) {
		paint.setColor(getResources().getColor(R.color.highlight));
		// A 5 px bar along the bottom edge, drawn on top with the paint's SRC_OVER mode.
		canvas.drawRect(0, getHeight() - 5, getWidth(), getHeight(), paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) {
			// The offscreen layer limits the SRC clears and the DST_OVER image to this view's
			// pixels. It is composited on restore.
			canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.MATRIX_SAVE_FLAG
					| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
					| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			if (!locked) {
				drawDimmer(canvas);
				if (showProgress) {
					drawProgress(canvas);
					if (paused) {
						drawPauseIcon(canvas);
					}
				}
			}
			drawImage(canvas);
			if (isActivated()) {
				drawHighlight(canvas);
			}
			canvas.restore();
		}
	}
}
