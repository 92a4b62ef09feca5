/*
 * Handles one page of a StickyManager category load: it parses stickers plus a total count, merges
 * new ones into the category and reports to the caller's listener. A page with unseen ids triggers
 * a save and a change notice, while an empty page marks the category as having no more.
 */
package com.yy.only.base.utils;

import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.StickyModel;

import java.util.ArrayList;

import org.json.JSONObject;

class LoadMoreCallback extends Listener {
	final StickyManager owner;
	final int catIndex;
	final StickyManager.LoadListener listener;

	LoadMoreCallback(StickyManager owner, int catIndex, StickyManager.LoadListener listener) {
		this.owner = owner;
		this.catIndex = catIndex;
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		Holder<Integer> totalCount = new Holder<>(0);
		ArrayList<StickyModel> loadedModels = ServerApi.parseStickers(response, null, totalCount);
		// The stored total never drops below what is cached; for example, 60 cached models and a
		// reported total of 50 gives 60.
		owner.totalCounts[catIndex] = Math.max(owner.models[catIndex].size(), totalCount.value);

		if (!loadedModels.isEmpty()) {
			Log.d("StickyManager", "load more success for cat " + catIndex + " " + loadedModels.size() + " items");
			boolean added = owner.mergeModels(loadedModels, catIndex);
			if (added) {
				owner.scheduleSave();
				owner.notifyListeners(catIndex);
			}
		} else {
			owner.hasMore[catIndex] = false;
		}
	}

	@Override
	public void onError(NetroidError error) {
		super.onError(error);
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	public void onFinish() {
		if (listener != null) {
			listener.onLoaded(catIndex);
		}
	}
}
