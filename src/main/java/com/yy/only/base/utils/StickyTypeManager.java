/*
 * Keeps the server's sticker types and each type's sticker list, keyed by type number, and loads
 * their images into views. The singleton first restores both collections from preferences, then
 * refetches types. FetchTypesCallback replaces the types and calls fetchModels for each one, and
 * those callbacks fill modelsByType and call scheduleSave, which writes both collections through a
 * 3-second delayed SaveTypesTask.
 */
package com.yy.only.base.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.diy.model.StickyModel;
import com.yy.only.diy.model.StickyTypeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickyTypeManager {

	private static StickyTypeManager instance;
	private final int firstPage = 1;
	private final int pageSize = 50;

	/**
	 * Synchronized wrappers lock single calls only; iterating them needs a synchronized block on
	 * the collection.
	 */
	List<StickyTypeModel> types = Collections.synchronizedList(new ArrayList<StickyTypeModel>());
	Map<Integer, ArrayList<StickyModel>> modelsByType = Collections
			.synchronizedMap(new HashMap<Integer, ArrayList<StickyModel>>());
	private ImageLoader imageLoader;
	boolean saveScheduled = false;
	private Handler handler = new Handler();

	public List<StickyTypeModel> getTypes() {
		return types;
	}

	/**
	 * An unknown type gets a fresh empty list that is not stored; a known type returns the live
	 * list.
	 */
	public ArrayList<StickyModel> getModels(int type) {
		if (modelsByType.containsKey(type)) {
			return modelsByType.get(type);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Creation is locked on the class, and the constructor starts reading preferences and a
	 * network fetch.
	 */
	public static StickyTypeManager getInstance() {
		if (instance == null) {
			synchronized (StickyTypeManager.class) {
				if (instance == null) {
					instance = new StickyTypeManager();
				}
			}
		}
		return instance;

	}

	private StickyTypeManager() {
		init();
	}

	private void init() {
		int size = ScreenUtils.getScreenWidth() / 5;
		imageLoader = new ImageLoader();
		imageLoader.setRequestSize(size, size);

		// Cached data is restored before the fetch, so callers see the last saved types until the
		// server replies.
		loadFromPrefs();
		fetchTypes();
	}

	private void fetchTypes() {
		ServerApi.getStickerTypes(firstPage, pageSize, new FetchTypesCallback(this));
	}

	void fetchModels(StickyTypeModel type) {
		ServerApi.getStickers(type.getType(), new FetchModelsCallback(this, type));
	}

	/**
	 * A null parse result leaves that collection untouched; the token makes Gson read map keys as
	 * Integer.
	 */
	private void loadFromPrefs() {
		String typeListJson = PreferenceHelper.getString2("PREFS_KEY_STICKY_TYPE_LIST", "");
		String mapJson = PreferenceHelper.getString2("PREFS_KEY_STICKY_TYPE_MAP", "");
		Gson gson = new Gson();
		List<StickyTypeModel> list = gson.fromJson(typeListJson, new StickyTypeListToken().getType());
		Map<Integer, ArrayList<StickyModel>> map = gson.fromJson(mapJson, new StickyTypeMapToken().getType());
		if (list != null) {
			types.clear();
			types.addAll(list);
		}
		if (map != null) {
			modelsByType.clear();
			modelsByType.putAll(map);
		}
	}

	/**
	 * Same coalescing as StickyManager: at most one pending save, with the flag cleared by
	 * SaveTypesTask.
	 */
	void scheduleSave() {
		if (!saveScheduled) {
			saveScheduled = true;
			handler.postDelayed(new SaveTypesTask(this), 3000);
		}
	}

	public void loadImage(StickyTypeModel type, int subtype, ImageView imageView) {
		int typeIndex = type.getType();
		String url = getImageUrl3(typeIndex, subtype);
		String path = getImagePath(typeIndex, subtype);
		String displayPath = TextUtils.isEmpty(url) ? path : url;
		imageView.setImageBitmap(null);
		imageLoader.displayWithCallbacks(imageView, null, null, displayPath, path,
				new TypeImageCallback(this, type, imageView), true);
	}

	public String getImageUrl3(int typeIndex, int subtype) {
		if (!hasModel(typeIndex, subtype)) {
			return "";
		}
		return modelsByType.get(typeIndex).get(subtype).getImageUrl();

	}

	/**
	 * Type folder plus model id; for example, type 7 with id 42 gives the sticky dir plus "7/42".
	 * getDir also creates the folder.
	 */
	public String getImagePath(int typeIndex, int subtype) {
		if (!hasModel(typeIndex, subtype)) {
			return "";
		}
		int id = modelsByType.get(typeIndex).get(subtype).getId();
		return getDir(typeIndex) + id;
	}

	public String getDir(int typeIndex) {

		String dirString = StoragePaths.getStickyDir() + typeIndex + "/";
		File dir = new File(dirString);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dirString;
	}

	/**
	 * Checks both the type key and the position, so the getters never index out of range.
	 */
	private boolean hasModel(int typeIndex, int subtype) {
		if (!modelsByType.containsKey(typeIndex)) {
			return false;
		} else if (subtype < 0 || subtype >= modelsByType.get(typeIndex).size()) {
			return false;
		}
		return true;
	}

	public void release() {
	}
}
