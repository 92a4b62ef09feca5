/*
 * Rx action that sets the fragment's loading flag to true when invoked.
 */
package com.yy.only.base.fragment;

class SetLoadingAction implements rx.functions.Action0
{
	final BaseWallpaperListFragment fragment;
	SetLoadingAction(BaseWallpaperListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void call()
	{
		fragment.loading = true;
	}
}
