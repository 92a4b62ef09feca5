/*
 * Final subscriber for the combined page-and-ads stream. Each emission passes the wallpapers and
 * total count to the fragment's next-page handler. A non-null, non-empty ad list is then appended
 * to both ads and oldAds before onDispatched runs. An error reports a failed next page with no
 * data.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.AdManager.AdController;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

class WallpaperListSubscriber extends rx.Subscriber<Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdController>>>
{
	final BaseWallpaperListFragment fragment;

	WallpaperListSubscriber(BaseWallpaperListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCompleted()
	{

	}

	@Override
	public void onError(Throwable e)
	{
		fragment.onNextPageResult(false, null, 0L);

	}

	@Override
	public void onNext(Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdController>> result)
	{
		handleResult(result);
	}


	public void handleResult(
			Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdController>> result)
	{
		fragment.onNextPageResult(true, result.first.first, result.first.second);
		if (null != result.second && !result.second.isEmpty())
		{
			fragment.ads.addAll(result.second);
			fragment.oldAds.addAll(result.second);
			fragment.onDispatched();
		}
	}
}
