package com.yy.only.base.fragment;

/**
 * Clears the loading flag when the stream ends.
 */
class ClearLoadingAction implements rx.b.a_2
{
	final BaseWallpaperListFragment fragment;

	ClearLoadingAction(BaseWallpaperListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void a()
	{
		fragment.loading = false;
	}
}
