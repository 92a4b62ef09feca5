package com.yy.only.base.view;

/**
 * Advances the loading view's rotation 10 degrees per run, keeping it in 0 to 360.
 */
class LoadingViewRotator implements Runnable
{
	final LoadingView	loadingView;

	LoadingViewRotator(LoadingView loadingView)
	{
		this.loadingView = loadingView;
	}

	@Override
	public void run()
	{
		loadingView.rotation += 10.0f;
		loadingView.rotation %= 360;
		// Invalidating redraws the view at the new angle; 36 runs make one full turn.
		loadingView.invalidate();
	}
}
