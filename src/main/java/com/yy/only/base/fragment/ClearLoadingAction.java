/*
 * Rx action that sets the fragment's loading flag back to false when invoked.
 */
package com.yy.only.base.fragment;

class ClearLoadingAction implements rx.functions.Action0
{
	final BaseWallpaperListFragment fragment;

	ClearLoadingAction(BaseWallpaperListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call()
	{
		fragment.loading = false;
	}
}
