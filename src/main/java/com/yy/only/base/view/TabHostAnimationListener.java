package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

/**
 * Slides the tab host's indicator by setting its left margin on each animation frame. The shared
 * layout params are reapplied each time so the new margin takes effect.
 */
class TabHostAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
	final YFragmentTabHost		host;
	final FrameLayout.LayoutParams	params;
	
	TabHostAnimationListener(YFragmentTabHost host, FrameLayout.LayoutParams params)
	{
		this.host = host;
		this.params = params;
	}
	
	@Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
	    // The cast needs an animator that produces Integer values, such as one made with ofInt.
	    params.leftMargin = (Integer) animation.getAnimatedValue();
	    host.indicator.setLayoutParams(params);
    }
}
