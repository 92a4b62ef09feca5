/*
 * Keeps five categories of sticker models in memory, pages more from the server on demand,
 * persists them as one JSON index in preferences and loads thumbnails into views. Construction
 * resets every slot, moves files from a flat layout into per-category folders, then reads the
 * preference index, else an older index file, else three legacy preference keys. Load callbacks
 * merge pages through mergeModels, then call scheduleSave, which batches writes through a 3-second
 * handler post, and notifyListeners. Every per-category array is indexed 0 to 4.
 */
package com.yy.only.base.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.diy.model.StickyModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StickyManager {
	private static StickyManager instance;

	public static interface ModelsChangeListener {
		void onModelsChanged(int catIndex, ArrayList<StickyModel> models);
	}

	public static interface LoadListener {
		void onLoaded(int catIndex);

		void onFailure();
	}

	/**
	 * Shape of the saved JSON index, with one array entry per category; the SerializedName keys
	 * fix the stored names, so renaming the Java fields does not break data already saved.
	 */
	static class IndexData {

		@SerializedName("models")
		ArrayList<StickyModel>[] models;

		@SerializedName("seqs")
		long[] seqs;

		@SerializedName("totalCounts")
		int[] totalCounts;
	}

	private ImageLoader imageLoader;

	/**
	 * Cached models per category; init gives each slot an empty list and loaders only replace
	 * contents, so slots are never null afterwards.
	 */
	ArrayList<StickyModel>[] models = new ArrayList[5];
	/**
	 * Start at -1 and are written to and read back from the saved index; legacy data without an
	 * entry sets 0.
	 */
	private long[] seqs = new long[5];
	/**
	 * Starts true for each category and goes false after an empty page; it is not part of the
	 * saved index, so a new instance tries the server again.
	 */
	boolean[] hasMore = new boolean[5];

	/**
	 * Server-reported total per category, kept no lower than the number of cached models.
	 */
	int[] totalCounts = new int[5];

	/**
	 * Held weakly, so registering alone does not keep a listener reachable; cleared references are
	 * dropped in addListener.
	 */
	private ArrayList<WeakReference<ModelsChangeListener>> listeners = new ArrayList<>();

	/**
	 * True while a SaveIndexTask is pending, which stops scheduleSave from posting a second one.
	 */
	boolean saveScheduled = false;

	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so the first
	 * getInstance call must come from a thread with a Looper; saves and load notices run there.
	 */
	private Handler handler = new Handler();

	/**
	 * Within this class only the lengths of these built-in lists are read, by migrateFiles, to
	 * derive local ids.
	 */
	private static final String[] cutePaths = { "sticky/cute/sticker (27).png", "sticky/cute/sticker (28).png",
			"sticky/cute/sticker (35).png", "sticky/cute/sticker (36).png", "sticky/cute/sticker (38).png",
			"sticky/cute/sticker (40).png", "sticky/cute/sticker (43).png", "sticky/cute/sticker (50).png",
			"sticky/cute/sticker (65).png", "sticky/cute/sticker (66).png", "sticky/cute/sticker (84).png",
			"sticky/cute/sticker (101).png" };

	private static final String[] cartoonPaths = { "sticky/cartoon/sticker_cartoon (1).png",
			"sticky/cartoon/sticker_cartoon (7).png", "sticky/cartoon/sticker_cartoon (11).png",
			"sticky/cartoon/sticker_cartoon (18).png", "sticky/cartoon/sticker_cartoon (19).png",
			"sticky/cartoon/sticker_cartoon (21).png", "sticky/cartoon/sticker_cartoon (22).png",
			"sticky/cartoon/sticker_cartoon (26).png", "sticky/cartoon/sticker_cartoon (28).png",
			"sticky/cartoon/sticker_cartoon (31).png", "sticky/cartoon/sticker_cartoon (35).png" };

	public static final String[] stretchPaths = { "background/stretch_ (1).jpg", "background/stretch_ (2).jpg",
			"background/stretch_ (3).jpg", "background/stretch_ (4).jpg", "background/stretch_ (5).jpg",
			"background/stretch_ (6).jpg", "background/stretch_ (7).jpg", "background/stretch_ (8).jpg" };

	public static final String[] tilePaths = { "background/tile_  (1).jpg", "background/tile_  (2).jpg",
			"background/tile_  (3).jpg", "background/tile_  (4).jpg", "background/tile_  (5).jpg",
			"background/tile_  (6).jpg", "background/tile_  (7).jpg", "background/tile_  (8).jpg",
			"background/tile_  (9).jpg", "background/tile_  (10).jpg", "background/tile_  (11).jpg",
			"background/tile_  (12).jpg", "background/tile_  (13).jpg", "background/tile_  (14).jpg",
			"background/tile_  (15).jpg", "background/tile_  (16).jpg", "background/tile_  (17).jpg",
			"background/tile_  (18).jpg", "background/tile_  (19).jpg", "background/tile_  (20).jpg",
			"background/tile_  (21).jpg", "background/tile_  (22).jpg" };

	/**
	 * Folder name per category index, used by getCategoryDir; index 4 has a name but no built-in
	 * path list.
	 */
	private static final String[] categoryNames = { "cute", "cartoon", "stretch", "tile", "lol" };

	private StickyManager() {
		init();
	}

	private void init() {
		imageLoader = new ImageLoader();

		// 根据屏幕尺寸计算请求的图片尺寸
		int size = ScreenUtils.getScreenWidth() / 5;
		imageLoader.setRequestSize(size, size);

		// Every slot is reset before any loading, so loaders can fill by clear and addAll.
		for (int i = 0; i < 5; ++i) {
			hasMore[i] = true;
			seqs[i] = -1;
			models[i] = new ArrayList<StickyModel>();
			totalCounts[i] = 0;
		}

		// Files are migrated before the index is read; migration uses only the built-in path
		// lists, not loaded models.
		migrateFiles();
		loadIndex();
	}

	/**
	 * Only categories 0 to 3 have built-in lists; 4 and any other value return null, which
	 * migrateFiles skips.
	 */
	private String[] getCategoryPaths(int catIndex) {
		switch (catIndex) {
		case 0:
			return cutePaths;

		case 1:
			return cartoonPaths;

		case 2:
			return stretchPaths;

		case 3:
			return tilePaths;

		default:
			return null;
		}
	}

	// 将旧路径下的文件移动到分类目录
	private void migrateFiles() {
		for (int cat = 0; cat < 5; ++cat) {
			String[] paths = getCategoryPaths(cat);
			if (paths == null) {
				continue;
			}
			for (int id = 0; id < paths.length; ++id) {
				// Built-in stickers get negative ids from category and position: category 1,
				// position 3 gives -10003, and category 0, position 0 gives 0.
				int localId = -(cat * 10000 + id);
				// For that example the old path is the sticky dir plus "1___-10003" and the new
				// one is the sticky dir plus "cartoon/-10003".
				String oldPath = getFilePath(cat, localId);
				String newPath = getCategoryFilePath(cat, localId);
				File newFile = new File(newPath);
				File oldFile = new File(oldPath);
				// An existing target is left as it is, so repeated runs do not move anything
				// again.
				if (oldFile.exists() && !newFile.exists()) {
					oldFile.renameTo(newFile);
				}
			}
		}
	}

	/**
	 * Creates the folders for categories 0 to 3; category 4's folder is not created here.
	 */
	public static void ensureDirs() {
		File dir;
		dir = new File(getCategoryDir(0));
		dir.mkdirs();

		dir = new File(getCategoryDir(1));
		dir.mkdirs();

		dir = new File(getCategoryDir(2));
		dir.mkdirs();

		dir = new File(getCategoryDir(3));
		dir.mkdirs();
	}

	/**
	 * Reads the oldest storage format, three separate preference keys. A category's models change
	 * only when the stored array has a non-null entry for it, and missing seqs or totalCounts
	 * entries fall back to 0; a null parse result counts as absent.
	 */
	private void loadLegacyPrefs() {
		Gson gson = new Gson();
		String jsonStr = PreferenceHelper.getString2("STICKY_MODELS_KEY", "");
		if (!TextUtils.isEmpty(jsonStr)) {
			ArrayList<StickyModel>[] modelsArray = gson.fromJson(jsonStr, new ModelArrayTypeToken().getType());
			for (int i = 0; i < models.length; ++i) {
				if (modelsArray != null && i < modelsArray.length && modelsArray[i] != null) {
					models[i].clear();
					models[i].addAll(modelsArray[i]);
				}
			}
		}

		jsonStr = PreferenceHelper.getString2("STICKY_MODELS_SEQS_KEY", "");
		long[] seqsArray = gson.fromJson(jsonStr, long[].class);
		for (int i = 0; i < 5; ++i) {
			if (seqsArray != null && i < seqsArray.length) {
				seqs[i] = seqsArray[i];
			} else {
				seqs[i] = 0;
			}
		}

		jsonStr = PreferenceHelper.getString2("STICKY_MODELS_TOTALCOUNTS_KEY", "");
		int[] totalCountsArray = gson.fromJson(jsonStr, int[].class);
		for (int i = 0; i < 5; ++i) {
			if (totalCountsArray != null && i < totalCountsArray.length) {
				totalCounts[i] = totalCountsArray[i];
			} else {
				totalCounts[i] = 0;
			}
		}
	}

	/**
	 * Reads the older file-based index with the same rules as the preference copy: only slots
	 * present and non-null in the data change. A missing file or malformed JSON is swallowed and
	 * leaves init's defaults.
	 */
	private void loadIndexFile(File file) {
		Gson gson = new Gson();
		try {
			JsonReader reader = new JsonReader(new FileReader(file));
			IndexData indexData = gson.fromJson(reader, IndexData.class);
			if (indexData != null) {
				if (indexData.models != null) {
					for (int i = 0; i < models.length; ++i) {
						if (i < indexData.models.length && indexData.models[i] != null) {
							models[i].clear();
							models[i].addAll(indexData.models[i]);
						}
					}
				}
				if (indexData.seqs != null) {
					for (int i = 0; i < 5; ++i) {
						if (i < indexData.seqs.length) {
							seqs[i] = indexData.seqs[i];
						}
					}
				}
				if (indexData.totalCounts != null) {
					for (int i = 0; i < 5; ++i) {
						if (i < indexData.totalCounts.length) {
							totalCounts[i] = indexData.totalCounts[i];
						}
					}
				}
			}
		} catch (FileNotFoundException | JsonSyntaxException e) {
		}
	}

	/**
	 * Prefers the preference JSON. Without it, the old index file or else the legacy keys are read
	 * once and then removed, and scheduleSave writes the result under the new key so later starts
	 * take the preference branch.
	 */
	private void loadIndex() {
		String json = PreferenceHelper.getString2("PREFS_KEY_STICKY_INDEXER_JSON", "");
		if (TextUtils.isEmpty(json)) {
			File indexFile = new File(getIndexPath());
			if (!indexFile.exists()) {
				loadLegacyPrefs();
				PreferenceHelper.removePreference("STICKY_MODELS_KEY");
				PreferenceHelper.removePreference("STICKY_MODELS_SEQS_KEY");
				PreferenceHelper.removePreference("STICKY_MODELS_TOTALCOUNTS_KEY");
			} else {
				loadIndexFile(indexFile);
				indexFile.delete();
			}
			// Runs after either migration path, so even empty data gets written under the new key.
			scheduleSave();
		} else {
			Gson gson = new Gson();
			try {
				// Malformed JSON throws before any slot is touched and is swallowed, leaving
				// init's defaults.
				IndexData indexData = gson.fromJson(json, IndexData.class);
				if (indexData != null) {
					if (indexData.models != null) {
						for (int i = 0; i < models.length; ++i) {
							if (i < indexData.models.length && indexData.models[i] != null) {
								models[i].clear();
								models[i].addAll(indexData.models[i]);
							}
						}
					}
					if (indexData.seqs != null) {
						for (int i = 0; i < 5; ++i) {
							if (i < indexData.seqs.length) {
								seqs[i] = indexData.seqs[i];
							}
						}
					}
					if (indexData.totalCounts != null) {
						for (int i = 0; i < 5; ++i) {
							if (i < indexData.totalCounts.length) {
								totalCounts[i] = indexData.totalCounts[i];
							}
						}
					}
				}
			} catch (JsonSyntaxException e) {
			}
		}
	}

	/**
	 * Coalesces writes: the first call posts a save 3 seconds later, and calls made before it runs
	 * add nothing, since the task writes whatever state is current when it runs.
	 */
	void scheduleSave() {
		if (!saveScheduled) {
			saveScheduled = true;
			handler.postDelayed(new SaveIndexTask(this), 3000);
		}
	}

	private String getIndexPath() {
		return StoragePaths.getStickyDir() + "index";
	}

	/**
	 * Serializes the live arrays directly into one JSON string under the index preference key;
	 * hasMore is not included.
	 */
	void saveIndex() {
		Gson gson = new Gson();
		IndexData indexData = new IndexData();
		indexData.models = models;
		indexData.seqs = seqs;
		indexData.totalCounts = totalCounts;
		String json = gson.toJson(indexData, IndexData.class);
		PreferenceHelper.putString("PREFS_KEY_STICKY_INDEXER_JSON", json);
	}

	/**
	 * Out-of-range indexes give 0 instead of throwing.
	 */
	public int getTotalCount(int catIndex) {
		if (catIndex < 0 || catIndex >= 5) {
			return 0;
		}
		return totalCounts[catIndex];
	}

	/**
	 * Asks for 50 items; because loadMore starts from the cached size, a category that already
	 * holds models continues after them.
	 */
	public void loadCategory(int catIndex, final LoadListener listener) {
		loadMore(catIndex, 50, listener);
	}

	/**
	 * No bounds check here, so catIndex must be 0 to 4. When the category has no more, the
	 * listener is still told through a handler post, so this path also answers asynchronously.
	 */
	public void loadMore(int catIndex, int count, final LoadListener listener) {
		if (!hasMore[catIndex]) {
			handler.post(new NotifyLoadedTask(this, listener, catIndex));
			return;
		}

		// Category 4 and any other value outside 0 to 3 map to -1 for the server call.
		int serverCatIndex = toCategoryIndex(catIndex);
		Log.d("StickyManager", "load more, cat index: " + catIndex);

		// Sends the current cached size with count; a merge grows that size, so the next call asks
		// from a later position.
		ServerApi.getStickerList(serverCatIndex, models[catIndex].size(), count, true, new LoadMoreCallback(this,
				catIndex, listener));
	}

	/**
	 * Appends only models whose id is not yet cached, keeping page order. Ids repeated within one
	 * page are caught too, because added models join the list being checked. For example, a page
	 * with ids 5 and 6 over cached ids 4 and 5 adds only 6 and returns true.
	 */
	boolean mergeModels(ArrayList<StickyModel> loadedModels, int catIndex) {
		boolean added = false;
		for (StickyModel model : loadedModels) {
			boolean exists = false;
			for (StickyModel currentModel : models[catIndex]) {
				if (model.getId() == currentModel.getId()) {
					exists = true;
					break;
				}
			}

			if (!exists) {
				models[catIndex].add(model);
				added = true;
			}
		}
		return added;
	}

	/**
	 * Prunes cleared references first, then ignores null and any listener already registered by
	 * identity.
	 */
	public void addListener(ModelsChangeListener listener) {
		pruneListeners();

		if (listener == null) {
			return;
		}

		for (WeakReference<ModelsChangeListener> ref : listeners) {
			ModelsChangeListener l = ref.get();
			if (l == listener) {
				return;
			}
		}
		listeners.add(new WeakReference<ModelsChangeListener>(listener));
	}

	private void pruneListeners() {
		ArrayList<WeakReference<ModelsChangeListener>> refs = new ArrayList<>();
		for (WeakReference<ModelsChangeListener> ref : listeners) {
			if (ref.get() == null) {
				refs.add(ref);
			}
		}

		for (WeakReference<ModelsChangeListener> ref : refs) {
			listeners.remove(ref);
		}
	}

	/**
	 * Matches by equals, unlike the identity check in addListener, and removes only the first
	 * match; an unknown listener changes nothing.
	 */
	public void removeListener(ModelsChangeListener listener) {
		WeakReference<ModelsChangeListener> refToRemove = null;
		for (WeakReference<ModelsChangeListener> ref : listeners) {
			if (ref != null && ref.get() != null && ref.get().equals(listener)) {
				refToRemove = ref;
				break;
			}
		}

		if (refToRemove != null) {
			listeners.remove(refToRemove);
		}
	}

	/**
	 * Iterates a copy, so a callback can add or remove listeners without disturbing the loop;
	 * listeners receive the live model list, not a copy.
	 */
	void notifyListeners(int catIndex) {
		ArrayList<WeakReference<ModelsChangeListener>> listenersCopy = new ArrayList<>();
		listenersCopy.addAll(listeners);
		for (WeakReference<ModelsChangeListener> ref : listenersCopy) {
			if (ref.get() != null) {
				ref.get().onModelsChanged(catIndex, models[catIndex]);
			}
		}
	}

	/**
	 * Gives an empty string for an out-of-range category or position, which loadImage treats as
	 * having no URL.
	 */
	public String getImageUrl2(int catIndex, int index) {
		if (catIndex < 0 || catIndex >= 5) {
			return "";
		}
		if (index < 0 || index >= models[catIndex].size()) {
			return "";
		}
		return models[catIndex].get(index).getImageUrl();
	}

	/**
	 * Category folder plus model id; for example, category 0 with id 123 gives the sticky dir plus
	 * "cute/123".
	 */
	public String getImagePath(int catIndex, int index) {
		if (catIndex < 0 || catIndex >= 5) {
			return "";
		}
		if (index < 0 || index >= models[catIndex].size()) {
			return "";
		}
		int id = models[catIndex].get(index).getId();
		return getCategoryFilePath(catIndex, id);
	}

	/**
	 * Old flat layout, used only by migrateFiles to find files to move.
	 */
	private String getFilePath(int catIndex, int id) {
		if (catIndex < 0 || catIndex >= 5) {
			return "";
		}
		return StoragePaths.getStickyDir() + catIndex + "___" + id;
	}

	/**
	 * No bounds check: categoryNames has five entries, so callers must stay within 0 to 4.
	 */
	private static String getCategoryDir(int catIndex) {
		return StoragePaths.getStickyDir() + categoryNames[catIndex] + "/";
	}

	private String getCategoryFilePath(int catIndex, int id) {
		return getCategoryDir(catIndex) + id;
	}

	/**
	 * Uses the remote URL when the model has one, else the local path, and always passes the local
	 * path as a separate argument too.
	 */
	public void loadImage(int catIndex, int index, ImageView imageView) {
		String url = getImageUrl2(catIndex, index);
		String path = getImagePath(catIndex, index);
		String displayPath = TextUtils.isEmpty(url) ? path : url;
		// Clearing first keeps a reused view from showing its previous sticker while the load
		// runs.
		imageView.setImageBitmap(null);
		imageLoader.displayWithCallbacks(imageView, null, null, displayPath, path,
				new CategoryImageCallback(this, catIndex, imageView), true);
	}

	/**
	 * Lazy singleton with no locking; the first call builds it, reading storage and creating the
	 * handler on the calling thread.
	 */
	public static StickyManager getInstance() {
		if (instance == null) {
			instance = new StickyManager();
		}
		return instance;
	}

	/**
	 * Returns the live list, so caller changes alter the cached state; out-of-range indexes give
	 * null.
	 */
	public ArrayList<StickyModel> getModels(int catIndex) {
		if (catIndex < 0 || catIndex >= models.length) {
			return null;
		}
		return models[catIndex];
	}

	/**
	 * 0 to 3 pass through unchanged; everything else, including 4, becomes -1.
	 */
	private static int toCategoryIndex(int catIndex) {
		switch (catIndex) {
		case 0:
			return 0;

		case 1:
			return 1;

		case 2:
			return 2;

		case 3:
			return 3;

		default:
			return -1;
		}
	}

}
