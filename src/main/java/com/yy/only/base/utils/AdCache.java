/*
 * Keeps one process-wide cache of ad lists keyed by integer position and tells every registered
 * listener when a position's list is replaced. Callers get the lazily created singleton, add
 * listeners, push lists through setAds and read them back with getAds.
 */
package com.yy.only.base.utils;

import com.yy.only.base.ad.model.AdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdCache {

	private static AdCache instance;

	private HashMap<Integer, ArrayList<AdModel>> adMap;

	private ArrayList<AdChangeListener> listeners;

	private AdCache() {

		adMap = new HashMap<Integer, ArrayList<AdModel>>();
		listeners = new ArrayList<AdChangeListener>();
	}

	public static AdCache getInstance() {

		if (instance == null) {
			instance = new AdCache();
		}

		return instance;
	}

	public void addListener(AdChangeListener listener) {

		listeners.add(listener);
	}

	public void removeListener(AdChangeListener listener) {

		listeners.remove(listener);
	}

	public void setAds(int position, List<AdModel> adList) {

		ArrayList<AdModel> list = null;
		if (adMap.containsKey(position)) {
			list = adMap.get(position);

		} else {
			list = new ArrayList<AdModel>();
			adMap.put(position, list);
		}
		// The list object for a position is reused and refilled in place, so lists already handed
		// out see the update; a null adList leaves the position mapped to an empty list.
		list.clear();

		if (adList != null) {
			list.addAll(adList);
		}

		for (AdChangeListener listener : listeners) {
			listener.onAdsChanged(position, list);
		}
	}

	public ArrayList<AdModel> getAds(int position) {

		// Returns null for a position that setAds has never filled.
		return adMap.get(position);
	}

	public static interface AdChangeListener {

		public void onAdsChanged(int position, List<AdModel> ads);
	}
}
