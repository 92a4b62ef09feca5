/*
 * Network listener that turns one page response into a single Rx emission. On success it parses
 * the wallpapers and the total count into a pair, emits it and completes. On failure it signals an
 * error to the subscriber and also reports a failed first-page result to the fragment, whatever
 * page was asked for.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.Holder;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

import org.json.JSONObject;

class PageResponseListener extends Listener<JSONObject>
{

	final PageFetcher owner;
	final rx.Subscriber subscriber;

	PageResponseListener(PageFetcher owner, rx.Subscriber subscriber)
	{

		this.owner = owner;
		this.subscriber = subscriber;
	}

	@Override
	public void onSuccess(JSONObject response)
	{
		deliverResult(response);
	}

	public void deliverResult(JSONObject response)
	{
		// The holder starts at 0, so the count stays 0 unless the parser writes a value into it.
		Holder<Long> totalCount = new Holder<Long>(0L);
		ArrayList<WallpaperModel> themes = ServerApi.parseWallpapers(response, totalCount);
		Pair<ArrayList<WallpaperModel>, Long> result = Pair.create(themes, totalCount.value);
		subscriber.onNext(result);
		subscriber.onCompleted();
	}


	@Override
	public void onError(NetroidError error)
	{
		error.printStackTrace();
		subscriber.onError(null);
		owner.fragment.onFirstPageResult(false, null, 0L);
	}


	@Override
	public void onFinish()
	{
	}
}
