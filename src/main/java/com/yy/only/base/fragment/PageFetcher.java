/*
 * Observable source for one page of wallpapers. Each subscription asks the fragment to build a
 * request for the stored page number, with a PageResponseListener that pushes the parsed list and
 * total count to that subscriber.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

class PageFetcher implements rx.Observable.OnSubscribe<Pair<ArrayList<WallpaperModel>, Long>>
{
	final int pageNumber;
	final BaseWallpaperListFragment fragment;

	PageFetcher(BaseWallpaperListFragment fragment, int pageNumber)
	{
		this.fragment = fragment;
		this.pageNumber = pageNumber;
	}

	@Override
	public void call(rx.Subscriber<? super Pair<ArrayList<WallpaperModel>, Long>> subscriber)
	{
		fetchPage(subscriber);
	}


	public void fetchPage(rx.Subscriber<? super Pair<ArrayList<WallpaperModel>, Long>> subscriber)
	{
		fragment.createRequest(0, pageNumber, new PageResponseListener(this, subscriber));
	}
}
