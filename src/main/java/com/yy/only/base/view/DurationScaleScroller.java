package com.yy.only.base.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller with a scalable duration.
 */
public class DurationScaleScroller extends Scroller
{
	/**
	 * 1 keeps the caller's duration unchanged; there is no setter, so it stays at 1.
	 */
	private double	scaleFactor	= 1;

	public DurationScaleScroller(Context context, Interpolator interpolator)
	{
		super(context, interpolator);
	}

	/**
	 * Starts a scroll with the given duration multiplied by the scale factor.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		// The scaled duration is truncated to int, e.g. 250 ms at 1.5 gives 375.
		super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
	}
}
