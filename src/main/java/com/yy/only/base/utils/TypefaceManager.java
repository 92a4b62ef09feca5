/*
 * Keeps the catalog of typefaces, their files and downloads. App typefaces are restored from the
 * saved index and replaced by FetchTypefaceListCallback, third-party typefaces are restored only
 * from the index, and rebuildAllList merges both into allTypefaces, where an app entry wins over a
 * third-party entry with the same id; lookups by id or position read that merged list. Changes are
 * saved by one delayed SaveIndexTask2 as a JSON index in preferences. Download state and listeners
 * live on each TypefaceEntry, and getTypeface loads fonts from the entry path, the app file or the
 * fallback file.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class TypefaceManager {
    /**
     * Parallel to BUILTIN_IDS: the file at position i belongs to the id at position i, and
     * relocateFiles moves it to that id's app file.
     */
    private static final String[] BUILTIN_FILE_NAMES = {
            "hua_kang_wa_wa_jian_w5.ttf",
            "complete_in_him.ttf",
            "helvetica_neue.ttf"
    };
    private static final int[] BUILTIN_IDS = {-3, -2, -1};

    // list change listener
    private ArrayList<ChangeListener> changeListeners;

    // update callback for fetching list
    ArrayList<UpdateCallback> updateCallbacks;

    /**
     * Merged list used by every id and position lookup; rebuilt from appTypefaces, then
     * thirdPartyTypefaces, by rebuildAllList.
     */
    ArrayList<TypefaceEntry> allTypefaces;

    ArrayList<TypefaceEntry> appTypefaces;
    private ArrayList<TypefaceEntry> thirdPartyTypefaces;

    private Context context;
    private Handler handler;
    private LruCache<Integer, Typeface> typefaceCache;

    /**
     * True until a list fetch finishes; while true fetchTypefaceList sends a server request,
     * otherwise it only answers the callback.
     */
    boolean updating;
    private ImageLoader thumbnailLoader;

    /**
     * Set while a SaveIndexTask2 is posted, so repeated scheduleSave calls within 2000 ms produce
     * a single save.
     */
    boolean saveScheduled;

    private static TypefaceManager instance = null;

    private TypefaceManager(Context context) {
        // A Handler made without a Looper argument binds to the looper of the thread that first
        // calls getInstance; all delayed saves and posted callbacks run there.
        this.handler = new Handler();
        this.updating = true;
        this.thumbnailLoader = new ImageLoader();
        this.context = context.getApplicationContext();
        this.saveScheduled = false;

        appTypefaces = new ArrayList<TypefaceEntry>();
        thirdPartyTypefaces = new ArrayList<TypefaceEntry>();
        allTypefaces = new ArrayList<TypefaceEntry>();

        changeListeners = new ArrayList<TypefaceManager.ChangeListener>();
        updateCallbacks = new ArrayList<TypefaceManager.UpdateCallback>();

        // LruCache with the default size of one per item holds at most two Typeface objects; older
        // ones are evicted and reloaded from file when asked for again.
        typefaceCache = new LruCache<Integer, Typeface>(2);

        // Runs last, once every list and the handler exist, because loading and relocation call
        // scheduleSave.
        initialize();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static TypefaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceManager(context);
        }

        return instance;
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    public static void ensureDirectories() {
        new File(getThirdPartyDir()).mkdirs();
        new File(getFallbackDir()).mkdirs();
    }

    /**
     * Initializes from the saved index.
     */
    private void initialize() {
        // The lists must be loaded before relocateFiles rewrites their paths, and the merged list
        // is built from the relocated entries.
        loadIndex();
        relocateFiles();
        rebuildAllList();

        int thumbnailVersion = PreferenceHelper.getInt2("PREFS_KEY_TYPEFACE_THUMBNAIL_VERSION", 0);
        // Until version 2 is stored, each start deletes the thumb_<id> files of all known entries,
        // then stores 2 so later starts skip this.
        if (thumbnailVersion != 2) {
            for (TypefaceEntry entry : allTypefaces) {
                File thumbFile = new File(getThumbFile(entry.info.typefaceId));
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
            }
            PreferenceHelper.putInt("PREFS_KEY_TYPEFACE_THUMBNAIL_VERSION", 2);
        }
    }

    /**
     * Moves font files to the getAppFile(id) layout. A file is moved only when the target is
     * missing and the source exists, so an existing target is never overwritten; app entries get
     * localPath set to the new path even when nothing moved. Example: built-in id -2 moves
     * typeface dir + "complete_in_him.ttf" to typeface dir + "-2".
     */
    private void relocateFiles() {
        boolean changed = false;
        for (int i = 0; i < BUILTIN_IDS.length; ++i) {
            int id = BUILTIN_IDS[i];
            String oldPath = StoragePaths.getTypefaceDir() + BUILTIN_FILE_NAMES[i];
            String newPath = getAppFile(id);
            if (!TextUtils.isEmpty(oldPath) && oldPath.compareTo(newPath) != 0) {
                File oldFile = new File(oldPath);
                File newFile = new File(newPath);
                if (!newFile.exists() && oldFile.exists()) {
                    oldFile.renameTo(newFile);
                    changed = true;
                }
            }
        }

        for (TypefaceEntry entry : appTypefaces) {
            int id = entry.info.typefaceId;
            String oldPath = entry.info.localPath;
            String newPath = getAppFile(id);
            if (!TextUtils.isEmpty(oldPath) && oldPath.compareTo(newPath) != 0) {
                File oldFile = new File(oldPath);
                File newFile = new File(newPath);
                if (!newFile.exists() && oldFile.exists()) {
                    oldFile.renameTo(newFile);
                    changed = true;
                }
            }
            entry.info.localPath = newPath;
        }

        if (changed) {
            scheduleSave();
        }
    }

    private static String indexFilePath() {
        return StoragePaths.getTypefaceDir() + "index";
    }

    /**
     * Reads the oldest format from the "typeface" preferences file. When the key holds no JSON
     * array, every preference key is read as a numeric typeface id whose string value is one
     * TypefaceInfo in JSON, and the key's id overrides any id in that JSON, e.g. key "1001"
     * becomes an entry with typefaceId 1001; non-integer keys are skipped. Otherwise the key's
     * JSON array is parsed and null items dropped.
     */
    private void loadFromPrefs(String key, ArrayList<TypefaceEntry> list) {
        Gson gson = new Gson();
        SharedPreferences pref = context.getSharedPreferences("typeface", Context.MODE_PRIVATE);
        String serializedJson = pref.getString(key, "");
        if (TextUtils.isEmpty(serializedJson)) {
            Map<String, ?> all = pref.getAll();
            Set<String> keys = all.keySet();
            for (String keyString : keys) {
                TypefaceEntry entry = new TypefaceEntry();
                try {
                    int typefaceId = Integer.parseInt(keyString);
                    String tmp = pref.getString(keyString, "");
                    TypefaceInfo info = gson.fromJson(tmp, TypefaceInfo.class);
                    info.typefaceId = typefaceId;

                    entry.info = info;
                    list.add(entry);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            TypefaceInfo[] array = gson.fromJson(serializedJson, TypefaceInfo[].class);
            if (array != null) {
                for (TypefaceInfo info : array) {
                    if (info != null) {
                        TypefaceEntry entry = new TypefaceEntry();
                        entry.info = info;
                        list.add(entry);
                    }
                }
            }
        }
    }

    /**
     * Reads the legacy index file, which has the same TypefaceIndex layout as the preference JSON;
     * any read or parse error is swallowed, keeping whatever entries were already added.
     */
    private void loadFromLegacyFile(File file) {
        Gson gson = new Gson();
        try {
            JsonReader reader = new JsonReader(new FileReader(file));
            TypefaceIndex index = gson
                    .fromJson(reader, TypefaceIndex.class);

            if (index != null) {
                if (index.appTypefaces != null) {
                    for (TypefaceInfo info : index.appTypefaces) {
                        if (info != null) {
                            TypefaceEntry entry = new TypefaceEntry();
                            entry.info = info;
                            appTypefaces.add(entry);
                        }
                    }
                }

                if (index.thirdPartyTypefaces != null) {
                    for (TypefaceInfo info : index.thirdPartyTypefaces) {
                        if (info != null) {
                            TypefaceEntry entry = new TypefaceEntry();
                            entry.info = info;
                            thirdPartyTypefaces.add(entry);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Uses one source: the JSON index in preferences if present; otherwise the legacy index file,
     * deleted after reading; otherwise the old per-key preferences, cleared after reading. Both
     * migration paths schedule a save so the data is rewritten in the current format and the old
     * source is not read again.
     */
    private void loadIndex() {
        Gson gson = new Gson();

        String indexJson = PreferenceHelper.getString2("PREFS_KEY_TYPEFACE_INDEXER_JSON", "");
        if (TextUtils.isEmpty(indexJson)) {
            File indexFile = new File(indexFilePath());
            if (indexFile.exists()) {
                loadFromLegacyFile(indexFile);
                indexFile.delete();
            } else {
                loadFromPrefs("KEY_SERIALIZED_JSON", appTypefaces);

                SharedPreferences pref = context.getSharedPreferences("typeface", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.clear();
                edit.commit();
            }

            scheduleSave();
        } else {
            try {
                TypefaceIndex index = gson.fromJson(indexJson,
                        TypefaceIndex.class);

                if (index != null) {
                    if (index.appTypefaces != null) {
                        for (TypefaceInfo info : index.appTypefaces) {
                            if (info != null) {
                                TypefaceEntry entry = new TypefaceEntry();
                                entry.info = info;
                                appTypefaces.add(entry);
                            }
                        }
                    }

                    if (index.thirdPartyTypefaces != null) {
                        for (TypefaceInfo info : index.thirdPartyTypefaces) {
                            if (info != null) {
                                TypefaceEntry entry = new TypefaceEntry();
                                entry.info = info;
                                thirdPartyTypefaces.add(entry);

                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Posts at most one save at a time; SaveIndexTask2 clears the flag after saveIndex runs, so a
     * burst of changes within 2000 ms costs one write.
     */
    void scheduleSave() {
        if (!saveScheduled) {
            saveScheduled = true;
            handler.postDelayed(new SaveIndexTask2(this), 2000);
        }
    }

    /**
     * Writes the info objects of both source lists, not the merged list, so an app entry and a
     * third-party entry with the same id are both kept in the index.
     */
    void saveIndex() {
        Gson gson = new Gson();

        TypefaceIndex index = new TypefaceIndex();
        index.appTypefaces = new TypefaceInfo[appTypefaces.size()];

        for (int i = 0; i < appTypefaces.size(); ++i) {
            index.appTypefaces[i] = appTypefaces.get(i).info;
        }

        index.thirdPartyTypefaces = new TypefaceInfo[thirdPartyTypefaces.size()];

        for (int i = 0; i < thirdPartyTypefaces.size(); ++i) {
            index.thirdPartyTypefaces[i] = thirdPartyTypefaces.get(i).info;
        }

        String indexJson = gson.toJson(index, TypefaceIndex.class);
        PreferenceHelper.putString("PREFS_KEY_TYPEFACE_INDEXER_JSON", indexJson);
    }

    /**
     * 重生成typeface列表
     */
    final void rebuildAllList() {
        // rebuild whole list
        allTypefaces.clear();
        // App entries go first and keep priority; a third-party entry is added only if its id is
        // not present yet. Example: app ids 5, 7 and third-party ids 7, 9 give 5, 7 (the app one),
        // 9.
        allTypefaces.addAll(appTypefaces);

        for (TypefaceEntry entry : thirdPartyTypefaces) {
            boolean found = false;
            for (TypefaceEntry e : allTypefaces) {
                if (e.info.typefaceId == entry.info.typefaceId) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                allTypefaces.add(entry);
            }
        }

        scheduleSave();

        // notify listeners
        for (ChangeListener listener : changeListeners) {
            listener.onTypefacesChanged();
        }
    }

    public int getTypefaceCount() {
        return allTypefaces.size();
    }

    /**
     * 根据index获取typeface Id
     */
    public int getTypefaceIdAt(int index) {
        // Out-of-range positions give 0, the id that isAvailable treats as ready and getTypeface
        // answers with null.
        if (index < 0 || index >= allTypefaces.size()) {
            return 0;
        } else {
            return allTypefaces.get(index).info.typefaceId;
        }
    }

    /**
     * 找到指定id typeface 的对应index。如果找不到则返回-1
     */
    final int indexOfId(int typefaceId) {
        int index = -1;
        for (int i = 0; i < allTypefaces.size(); ++i) {
            if (allTypefaces.get(i).info.typefaceId == typefaceId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * True only when the entry has a non-empty localPath whose file exists; whether the file is a
     * loadable font is not checked.
     */
    private boolean isLocalFileReady(int index) {
        if (index < 0 || index >= allTypefaces.size()) {
            return false;
        }

        String path = allTypefaces.get(index).info.localPath;
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        return file.exists();
    }

    /**
     * A null or empty array counts as all available; the first missing id ends the check.
     */
    public boolean areAllAvailable(int[] ids) {
        if (ids != null) {
            for (int id : ids) {
                if (!isAvailable(id)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * return true if 'id' typeface is ready for use.
     */
    public boolean isAvailable(int id) {
        // Id 0 needs no file and is always available.
        if (id == 0) {
            return true;
        }
        // Only the first entry with the id is checked; if its file is missing the search stops and
        // the fallback file decides, e.g. id 42 with a deleted local file is still available when
        // fallback/42 exists.
        for (int i = 0; i < allTypefaces.size(); ++i) {
            if (allTypefaces.get(i).info.typefaceId == id) {
                if (isLocalFileReady(i)) {
                    return true;
                } else {
                    break;
                }
            }
        }

        String fallbackFile = getFallbackFile(id);
        File file = new File(fallbackFile);
        return file.exists();
    }

    public interface UpdateCallback {
        void onFinished();
    }

    public interface DownloadListener {
        void onProgress(int typefaceId, int progress);

        void onComplete(int typefaceId);

        void onError(int typefaceId);
    }

    public interface ChangeListener {
        void onTypefacesChanged();
    }

    /**
     * 标记下次请求时重新获取列表
     */
    public void markUpdating() {
        // Makes the next fetchTypefaceList send a request; FetchTypefaceListCallback.onFinish
        // resets the flag.
        updating = true;
    }

    /**
     * 指定typeface是否处于下载状态。
     */
    public boolean hasDownloadRequest(int typefaceId) {
        // A non-null downloadRequest is what marks a pending download here; cancelDownload and
        // notifyDownloadFailed set it back to null.
        int index = indexOfId(typefaceId);
        if (index >= 0 && index < allTypefaces.size()) {
            return allTypefaces.get(index).downloadRequest != null;
        } else {
            return false;
        }
    }

    public boolean isDownloadRunning(int typefaceId) {
        int index = indexOfId(typefaceId);
        if (index < 0 || index >= allTypefaces.size()) {
            return false;
        }

        if (!hasDownloadRequest(typefaceId)) {
            return false;
        }

        return allTypefaces.get(index).downloadRequest.a();
    }

    /**
     * 暂停指定typeface的下载
     */
    public void pauseDownload(int typefaceId) {
        int index = indexOfId(typefaceId);
        if (index < 0 || index >= allTypefaces.size()) {
            return;
        }

        if (allTypefaces.get(index).downloadRequest != null) {
            allTypefaces.get(index).downloadRequest.b();
        }
    }

    /**
     * 取消指定TypeFace的下载
     */
    public void cancelDownload(int typefaceId) {
        int index = indexOfId(typefaceId);
        if (index < 0 || index >= allTypefaces.size()) {
            return;
        }

        if (allTypefaces.get(index).downloadRequest != null) {
            // The request reference and the listeners are dropped together, so queued
            // DownloadListeners hear nothing more about the cancelled download.
            allTypefaces.get(index).downloadRequest.d();
            allTypefaces.get(index).downloadRequest = null;
            allTypefaces.get(index).callbacks.clear();
        }
    }

    public int getFontSize(int typefaceId) {
        int index = indexOfId(typefaceId);
        if (index >= 0 && index < allTypefaces.size()) {
            return allTypefaces.get(index).info.size;
        } else {
            return 0;
        }
    }

    /**
     * 恢复指定typeface的下载
     */
    public void resumeDownload(int typefaceId) {
        int index = indexOfId(typefaceId);
        if (index < 0 || index >= allTypefaces.size()) {
            return;
        }

        if (allTypefaces.get(index).downloadRequest != null) {
            allTypefaces.get(index).downloadRequest.c();
        }
    }

    /**
     * 指定typeface下载进度
     */
    public int getDownloadProgress(int typefaceId) {
        int index = indexOfId(typefaceId);
        if (index < 0 || index >= allTypefaces.size()) {
            return 0;
        }

        return allTypefaces.get(index).progress;
    }

    /**
     * 请求typeface列表更新。
     */
    public com.duowan.mobile.netroid.b.c fetchTypefaceList(final UpdateCallback callback) {
        // With no update pending the callback is posted to the handler instead of being called
        // directly, so it runs later on the handler's thread, and null is returned in place of a
        // request.
        if (!updating) {
            handler.post(new InvokeCallbackTask(this, callback));
            return null;
        }

        // Queued callbacks are run and cleared by FetchTypefaceListCallback.onFinish; a null
        // callback just sends the request.
        if (callback != null) {
            updateCallbacks.add(callback);
        }

        // The reply goes to FetchTypefaceListCallback, which replaces appTypefaces and rebuilds
        // the merged list.
        return ServerApi.getFontList(0, 100, true,
                new FetchTypefaceListCallback(this));
    }

    public static String getDataDir() {
        return StoragePaths.getTypefaceDir();
    }

    public static String getThumbFile(int typefaceId) {
        return getDataDir() + "thumb_" + typefaceId;
    }

    public static String getFallbackDir() {
        return StoragePaths.getTypefaceDir() + "/fallback/";
    }

    public static String getFallbackFile(int typefaceId) {
        return getFallbackDir() + typefaceId;
    }

    public static String getThirdPartyDir() {
        return StoragePaths.getTypefaceDir() + "/third_party/";
    }

    public static String getRootDir() {
        return StoragePaths.getTypefaceDir();
    }

    /**
     * An app font file is the typeface dir plus the bare id, e.g. id 15 maps to <typeface dir>15;
     * relocateFiles, FetchTypefaceListCallback and getTypeface all rely on this layout.
     */
    public static String getAppFile(int typefaceId) {
        return getRootDir() + typefaceId;
    }

    public void restoreFallbackFile(int typefaceId) {
        // Copies the entry's local font to fallback/<id> when no copy exists yet; ids below
        // 2000000, ids not in the merged list and entries with an empty localPath are left alone.
        if (typefaceId < 2000000) {
            return;
        }

        String fallbackFile = getFallbackFile(typefaceId);
        if (new File(fallbackFile).exists()) {
            return;
        }

        int index = indexOfId(typefaceId);
        if (index == -1) {
            return;
        }

        String localPath = allTypefaces.get(index).info.localPath;
        if (localPath.isEmpty()) {
            return;
        }

        FileUtils.copyFile(localPath, fallbackFile);
    }

    /**
     * 请求指定typeface的下载。已经在下载中则直接返回下载任务，否则开始下载并返回新任务。结果通过DownloadListener传出。
     * 
     * @return null if typeface has downloaded or not exist
     */
    public com.duowan.mobile.netroid.toolbox.d.a_2 requestDownload(int typefaceId, final DownloadListener listener) {
        // Returns null for an unknown id, a file already present (after calling onComplete at
        // once) or a missing download URL. Otherwise the listener is queued on the entry and a
        // running request is shared, so two callers for one id get one download and both
        // listeners.
        int index = indexOfId(typefaceId);
        if (index < 0 || index >= allTypefaces.size()) {
            return null;
        }

        if (isLocalFileReady(index)) {
            if (listener != null) {
                listener.onComplete(typefaceId);
            }

            return null;
        }

        if (allTypefaces.get(index).info.downloadUrl == null) {
            return null;
        }

        if (listener != null) {
            allTypefaces.get(index).callbacks.add(listener);
        }
        boolean downloading = allTypefaces.get(index).downloadRequest != null;

        if (downloading) {
            return allTypefaces.get(index).downloadRequest;
        } else {
            // If startDownload refuses the path it reports onError to the listener just queued and
            // leaves downloadRequest null, so null is returned here too.
            startDownload(allTypefaces.get(index));
            return allTypefaces.get(index).downloadRequest;
        }
    }

    private void startDownload(TypefaceEntry entry) {
        final int typefaceId = entry.info.typefaceId;
        String downloadFilePath = null;

        // The file is named after the URL's last path segment; a URL whose path ends in
        // /fonts/a.zip is saved as <typeface dir>a.zip.
        String downloadFilename = Uri.parse(entry.info.downloadUrl)
                .getLastPathSegment();
        downloadFilePath = StoragePaths.getTypefaceDir() + downloadFilename;

        // A target outside the typeface directory, e.g. a last segment of ".." that resolves to
        // the parent, fails the download with onError for every queued listener.
        if (!isInsideDir(downloadFilePath, StoragePaths.getTypefaceDir())) {
            notifyDownloadFailed(typefaceId);
            return;
        }

        entry.downloading = true;
        entry.downloadRequest = ServerApi.downloadFile(
                downloadFilePath, entry.info.downloadUrl,
                new DownloadCallback(this, typefaceId, downloadFilePath));
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first; the separator appended
     * to the base stops a sibling like typeface2/x from passing as inside typeface. Example: base
     * /data/t accepts /data/t/a.zip but rejects /data/t/../a.zip, which becomes /data/a.zip. Any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String path, String dir) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 解压缩下载的字体包，并命名为appFilePath。
     * 
     * @param filePath 字体包
     * @param appFilePath 本地约定的字体包名称
     */
    static String extractTypefaceZip(final String filePath, String appFilePath) {
        // Unzips into the typeface directory and deletes the archive in every case; the download
        // counts as a font only when exactly one name was extracted, and that file is renamed to
        // appFilePath. With zero or several names it returns an empty string and leaves the
        // extracted files where they are.
        ArrayList<String> result = new ArrayList<String>();
        ZipUtil.unzipWithLog(filePath, StoragePaths.getTypefaceDir(), result);
        StoragePaths.deleteRecursively(filePath);

        if (result.size() != 1) {
            return ("");
        }

        new File(StoragePaths.getTypefaceDir() + result.get(0)).renameTo(new File(appFilePath));

        return appFilePath;
    }

    final void notifyDownloadFailed(int typefaceId) {
        int index = indexOfId(typefaceId);
        if (index != -1) {
            allTypefaces.get(index).downloading = false;
            allTypefaces.get(index).downloadRequest = null;

            // Iterates over a copy, so a listener that adds or removes listeners in onError does
            // not disturb the loop; the real list is cleared afterwards.
            ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
            listeners.addAll(allTypefaces.get(index).callbacks);
            for (DownloadListener listener : listeners) {
                listener.onError(typefaceId);
            }
            allTypefaces.get(index).callbacks.clear();
        }
    }

    public void loadThumbnail(int typefaceId, ImageView view) {
        int index = indexOfId(typefaceId);
        if (index >= 0 && index < allTypefaces.size()) {
            String thumbUrl = allTypefaces.get(index).info.thumbUrl;
            String cachedFile = null;
            // Without a thumb URL the file thumb_<id> is both source and cache target; with a URL
            // the cache file is thumbnail_<hash of the URL>, so a new URL for the same id gets a
            // new cache file.
            if (TextUtils.isEmpty(thumbUrl)) {
                cachedFile = getThumbFile(typefaceId);
            } else {
                cachedFile = getDataDir() + "thumbnail_" + thumbUrl.hashCode();
            }
            if (TextUtils.isEmpty(thumbUrl)) {
                thumbUrl = cachedFile;
            }
            thumbnailLoader.display(view, null, thumbUrl, cachedFile, true);
        }
    }

    public Typeface getTypeface(int typefaceId) {
        int index;
        Typeface typeface;

        // Lookup order: cache, the entry's localPath, getAppFile(id), then the fallback file; the
        // first font that loads is cached, and null comes back when none does.
        if (typefaceId == 0) {
            return null;
        }

        typeface = typefaceCache.get(typefaceId);

        if (typeface != null) {
            return typeface;
        }

        for (index = 0; index < allTypefaces.size(); ++index) {
            if (typefaceId == allTypefaces.get(index).info.typefaceId) {
                try {
                    // A failed load for this entry is swallowed and the search goes on, ending
                    // with the app and fallback files.
                    typeface = Typeface.createFromFile(allTypefaces.get(index).info.localPath);
                    typefaceCache.put(typefaceId, typeface);
                    return typeface;
                } catch (RuntimeException ex) {
                }
            }
        }
        String appFile;

        try {
            appFile = getAppFile(typefaceId);
            typeface = Typeface.createFromFile(appFile);

            if (typeface != null) {
                typefaceCache.put(typefaceId, typeface);
                return typeface;
            }
        } catch (Exception ex) {
        }

        try {
            appFile = getFallbackFile(typefaceId);

            typeface = Typeface.createFromFile(appFile);
            if (typeface != null) {
                typefaceCache.put(typefaceId, typeface);
            }

            return typeface;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Gson layout of the saved index in preferences and in the legacy file; the serialized names
     * must stay as they are to read existing data.
     */
    static class TypefaceIndex {
        @SerializedName("app_typeface_infos")
        TypefaceInfo[] appTypefaces;
        @SerializedName("third_party_typeface_infos")
        TypefaceInfo[] thirdPartyTypefaces;
    }

    /**
     * Inner class, so each instance needs an owning manager, as in instance.new TypefaceEntry() in
     * FetchTypefaceListCallback. Holds the persisted info plus per-process download state: the
     * request, progress, the downloading flag and the queued listeners.
     */
    public class TypefaceEntry {
        public TypefaceInfo info;
        public com.duowan.mobile.netroid.toolbox.d.a_2 downloadRequest;
        public int progress;
        public boolean downloading;
        public ArrayList<DownloadListener> callbacks;

        public TypefaceEntry() {
            super();
            info = new TypefaceInfo();
            downloading = false;
            callbacks = new ArrayList<TypefaceManager.DownloadListener>();
        }
    }
}
