package com.yy.only.base.fragment;

/**
 * Sets the loading flag when the stream starts.
 */
class SetLoadingAction implements rx.b.a_2
{
	final BaseWallpaperListFragment fragment;
	SetLoadingAction(BaseWallpaperListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void a()
	{
		fragment.loading = true;
	}
}
