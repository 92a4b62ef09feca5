/*
 * ImageView for theme list entries. Its inner FadeInBitmapDrawable fades a bitmap loaded by
 * Picasso in over 200 ms and paints the outer view's overlay drawables on top. The drawable reads
 * the view's padding, size and flags, so overlays follow the view's state. The overlays are a
 * padded background and then either a top-left badge or a bottom badge. Picasso keeps only a weak
 * reference to a Target, so the loadTarget field is what keeps that target reachable.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ThemeListItemView extends ImageView {
	private Drawable topLeftDrawable;
	private Drawable bottomDrawable;
	Drawable overlayDrawable;
	Drawable backgroundDrawable;
	/**
	 * Both this flag and a non-null backgroundDrawable are needed before the background overlay is
	 * drawn.
	 */
	boolean hasBackground = false;
	private boolean showTopLeft = false;
	private com.squareup.picasso.Target loadTarget = new ThemeTarget(this);
	private boolean showBottom = false;
	/**
	 * Scratch rectangle reused by every overlay placement, so no Rect is allocated per frame.
	 */
	Rect bounds = new Rect();

	public ThemeListItemView(Context context) {
		super(context);
		init();
	}

	public ThemeListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ThemeListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

	/**
	 * Inner (non-static) class, so it can read the enclosing view's resources, padding, size and
	 * overlay fields.
	 */
	public class FadeInBitmapDrawable extends BitmapDrawable {
		final private float density = getResources().getDisplayMetrics().density;

		final private Picasso.LoadedFrom loadedFrom;

		Drawable placeholder;
		long startTimeMillis;
		boolean animating;
		int alpha = 0xFF;

		FadeInBitmapDrawable(Bitmap b, Drawable placeholder, Picasso.LoadedFrom loadedFrom) {
			super(getResources(), b);

			this.loadedFrom = loadedFrom;

			// Bitmaps served from memory skip the fade; only a fading drawable keeps the
			// placeholder and a start time.
			final boolean fade = loadedFrom != Picasso.LoadedFrom.MEMORY;

			if (fade) {
				this.placeholder = placeholder;
				animating = true;
				startTimeMillis = SystemClock.uptimeMillis();
			}
		}

		/**
		 * Draws the background inside the padding, then the badges. The top-left badge wins over
		 * the bottom badge when both flags are set. The bottom badge sits at x 0 and y 10 in its
		 * intrinsic size, ignoring padding.
		 */
		private void drawOverlays(Canvas canvas) {
			if (hasBackground && backgroundDrawable != null) {
				bounds.set(getPaddingLeft(), getPaddingTop(), (getWidth() - getPaddingRight()),
						(getHeight() - getPaddingBottom()));
				backgroundDrawable.setBounds(bounds);
				backgroundDrawable.draw(canvas);
			}

			// Whenever showTopLeft or showBottom is true, the matching drawable must be non-null.
			if (showTopLeft) {
				// topLeft
				bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft()
						+ topLeftDrawable.getIntrinsicWidth(),
						getPaddingTop() + topLeftDrawable.getIntrinsicHeight());
				topLeftDrawable.setBounds(bounds);
				topLeftDrawable.draw(canvas);
			} else if (showBottom) {
				bounds.set(0, 10, bottomDrawable.getIntrinsicWidth(), 10 + bottomDrawable
						.getIntrinsicHeight());
				bottomDrawable.setBounds(bounds);
				bottomDrawable.draw(canvas);
			}
		}

		@Override
		public void draw(Canvas canvas) {
			if (!animating) {
				super.draw(canvas);
				drawOverlays(canvas);
			} else {
				// Elapsed time as a fraction of 200 ms; at 1 or more the fade ends and the
				// placeholder is released.
				float normalized = (SystemClock.uptimeMillis() - startTimeMillis) / 200f;
				if (normalized >= 1f) {
					animating = false;
					placeholder = null;
					super.draw(canvas);
					drawOverlays(canvas);
				} else {
					if (placeholder != null) {
						placeholder.draw(canvas);
					}

					// Scales the target alpha by progress. For example, 100 ms gives 0.5, so an
					// alpha of 255 becomes 127 for the bitmap and every overlay.
					int partialAlpha = (int) (alpha * normalized);
					super.setAlpha(partialAlpha);
					super.draw(canvas);
					if (hasBackground && backgroundDrawable != null) {
						backgroundDrawable.setAlpha(partialAlpha);
						bounds.set(getPaddingLeft(), getPaddingTop(),
								(getWidth() - getPaddingRight()),
								(getHeight() - getPaddingBottom()));
						backgroundDrawable.setBounds(bounds);
						backgroundDrawable.draw(canvas);
						// Each overlay gets its fade alpha only for this one draw and is then
						// reset to the full alpha.
						backgroundDrawable.setAlpha(alpha);
					}

					if (showTopLeft) {
						topLeftDrawable.setAlpha(partialAlpha);
						bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft()
								+ topLeftDrawable.getIntrinsicWidth(),
								getPaddingTop() + topLeftDrawable.getIntrinsicHeight());
						topLeftDrawable.setBounds(bounds);
						topLeftDrawable.draw(canvas);
						topLeftDrawable.setAlpha(alpha);
					} else if (showBottom) {
						bottomDrawable.setAlpha(partialAlpha);
						bounds.set(0, 10, bottomDrawable.getIntrinsicWidth(), 10 + bottomDrawable
								.getIntrinsicHeight());
						bottomDrawable.setBounds(bounds);
						bottomDrawable.draw(canvas);
						bottomDrawable.setAlpha(alpha);
					}
					// Restores the bitmap's own alpha so the fade value doesn't persist into later
					// draws.
					super.setAlpha(alpha);
					// Keep animating.
					if (android.os.Build.VERSION.SDK_INT <= 10) {
						// Only on API 10 and below does the drawable request its own next frame
						// here.
						invalidateSelf();
					}
				}
			}
		}

		@Override
		public void setAlpha(int alpha) {
			// Stored as the full alpha that the fade scales toward and that overlays are reset to.
			this.alpha = alpha;
			if (placeholder != null) {
				placeholder.setAlpha(alpha);
			}
			super.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			if (placeholder != null) {
				placeholder.setColorFilter(cf);
			}
			super.setColorFilter(cf);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			// Keeps the placeholder the same size as the bitmap, so it is drawn underneath during
			// the fade.
			if (placeholder != null) {
				placeholder.setBounds(bounds);
			}
			super.onBoundsChange(bounds);
		}

	}

}
