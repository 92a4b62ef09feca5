/*
 * Static helpers for a theme and wallpaper content server: each request method builds a GET or
 * POST URL from the base address plus query values, adds the request to the shared queue from
 * NetworkImageManager and, in most cases, returns the request object so the caller keeps a handle
 * to it. File transfers and the wallpaper download go through NetworkImageManager.enqueueImage.
 * Responses arrive at the caller's listener as JSON. The parse methods then read fixed keys from
 * that JSON into model lists or single models. The parsers catch every exception and return an
 * empty list, a partly filled model or null, so callers never see a parse exception. The class
 * holds no mutable state; all shared state lives in the request queue.
 */
package com.yy.only.base.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.o;
import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.ad.model.ActivityAdModel;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.ad.model.AppAdModel;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.ad.model.CourseModel;
import com.yy.only.base.ad.model.MiniProgramAdModel;
import com.yy.only.base.ad.model.MiniProgramModel;
import com.yy.only.base.ad.model.ThemeTopicAdModel;
import com.yy.only.base.ad.model.WallpaperAdModel;
import com.yy.only.base.config.Config;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.LocaleUtil;
import com.yy.only.base.utils.NetworkImageManager;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.Holder;
import com.yy.only.base.utils.DeviceUtils;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.view.LockLoadingDialog;
import com.yy.only.diy.ThemeExtraInfo;
import com.yy.only.diy.model.FontModel;
import com.yy.only.diy.model.SentenceModel;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.StickyModel;
import com.yy.only.diy.model.StickyTypeModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.ThemeTagModel;
import com.yy.only.diy.model.ThemeTypeModel;
import com.yy.only.diy.model.WallpaperModel;
import com.yy.only.diy.model.WallpaperTagModel;
import com.yy.only.diy.model.WallpaperTypeModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint suppression goes with the String.format calls below. Every one of them passes Locale.US
 * explicitly, so %d numbers are written with ASCII digits whatever the device's default locale is.
 */
@SuppressLint("DefaultLocale")
public class ServerApi {

    /**
     * Read once, when the class is initialised. If the system property is unset, the default
     * address is used. Every endpoint constant below is built by concatenating this value at that
     * same moment, so setting the property after the class has loaded changes none of them.
     */
    public static final String PATH_SERVER = System.getProperty("themes.server", "http://api.themes.example");

    /**
     * Feedback is posted as form fields by sendFeedback, not fetched with GET like most endpoints
     * here.
     */
    private static final String SEND_FEED_BACK = PATH_SERVER + "/feedback/add.do";

    /**
     * Theme-package list endpoint, paged with index/count parameters, unlike the wallpaper lists,
     * which use pageId/pageSize.
     */
    private static final String GET_THEME_PACKAGE_LIST = PATH_SERVER + "/resourcePackage/getThemeList.do";
    private static final String GET_RECOMMEND_WALLPAPERS = PATH_SERVER + "/wallpaper/getRecommentWallpaperList.do";

    /**
     * Wallpaper listing filtered by a catalog id that getCatalogs returns.
     */
    private static final String GET_WALLPAPERS_BY_CATALOG = PATH_SERVER + "/wallpaper/listByCatalog.do";

    private static final String GET_THEME_PACKAGE_TYPE_LIST = PATH_SERVER + "/resourcePackageType/getThemeTypeList.do";

    /**
     * POST target for uploadTheme, which sends form fields together with a zip and a snapshot
     * file.
     */
    private static final String UPLOAD_THEME = PATH_SERVER + "/resourcePackage/uploadTheme.do";

    private static final String LIST_CATALOGS = PATH_SERVER + "/wallpaper/listCatalogs.do";

    private static final String GET_PACKAGE_THEME_LIST = PATH_SERVER + "/resourcePackage/getPackageThemeList.do";

    private static final String GET_PACKAGE_WALLPAPER_LIST = PATH_SERVER + "/wallpaper/getPackageWallpaperList.do";

    private static final String GET_FONT_LIST = PATH_SERVER + "/font/getFontList.do";

    private static final String GET_STICKER_LIST = PATH_SERVER + "/sticker/getStickerList.do";

    private static final String GET_BANNER_LIST = PATH_SERVER + "/banner/getBannerAdList.do";

    private static final String GET_APP_LIST = PATH_SERVER + "/app/getAppList.do";

    /**
     * Target of reportApply, which records that a wallpaper was applied.
     */
    private static final String WALLPAPER_INCR_USE_COUNT = PATH_SERVER + "/wallpaper/incrUseCount.do";

    private static final String SEARCH_PACKAGES = PATH_SERVER + "/resourcePackage/search.do";

    private static final String SEARCH_WALLPAPERS = PATH_SERVER + "/wallpaper/wallpaperSearch.do";

    /**
     * Lookup by share code. Its request carries no lang parameter.
     */
    private static final String SEARCH_BY_SHARE_CODE = PATH_SERVER + "/userTheme/searchByShareCode.do";

    private static final String LIST_BY_TAG = PATH_SERVER + "/resourcePackage/listByTag.do";

    /**
     * App configuration endpoint. getAppConfig sends a fixed lang value here instead of the value
     * from getLangCode.
     */
    private static final String CONNECT_URL = PATH_SERVER + "/conf/getAppConfig.do";

    private static final String INTEREST_THEME_PACKAGE = PATH_SERVER + "/resourcePackage/interest.do";
    private static final String INTEREST_WALLPAPER = PATH_SERVER + "/wallpaper/interestWallpaper.do";

    private static final String GET_IMG_TEXT_LIST = PATH_SERVER + "/imgtext/list.do";

    private static final String GET_STICKER_TYPE_LIST = PATH_SERVER + "/sticker2/getStickerTypeList.do";

    private static final String GET_STICKER_LIST_V2 = PATH_SERVER + "/sticker2/getSticker2.do";

    private static final String GET_HOT_TOPIC_LIST = PATH_SERVER + "/resourcePackage/getHotThemeList.do";
    private static final String GET_HOT_WALLPAPER_LIST = PATH_SERVER + "/wallpaper/getHotWallpaperList.do";

    private static final String GET_RECENTLY_HOT_THEME_LIST = PATH_SERVER + "/resourcePackage/getRecentlyHotThemeList.do";

    private static final String LIST_BY_BANNER = PATH_SERVER + "/resourcePackage/listByBanner.do";

    private static final String GET_HOT_TAG_LIST = PATH_SERVER + "/themeTag/listHotTags.do";

    private static final String GET_HOT_WALLPAPER_TAG_LIST = PATH_SERVER + "/wallpaper/listHotTags.do";

    /**
     * Used by incrementThemeUseCount with a numeric server id, and sent with a User-Agent value.
     */
    private static final String INCR_USE_COUNT = PATH_SERVER + "/resourcePackage/incrUseCount2.do";

    private static final String INCR_SHARE_COUNT = PATH_SERVER + "/user/incrShareCount.do";

    /**
     * Unlike every other endpoint, this one is built from a separate system property with its own
     * default host and is not derived from PATH_SERVER. It is evaluated once at class
     * initialisation in the same way.
     */
    private static final String SAVE_FILE = System.getProperty("files.server", "https://api.files.example") + "/lock/saveFile.api";

    /**
     * Picks the lang value that almost every request appends. Example: on a Chinese channel the
     * result is "zh-cn-v2", and on any other channel it is "en-v2". The value is recomputed on
     * each call, so a channel change shows up in the next request.
     */
    public static String getLangCode() {
        String code = "en-v2";
        if (LocaleUtil.isChineseChannel()) {
            code = "zh-cn-v2";
        }
        return code;
    }

    /**
     * Generic GET for a URL the caller has already built. It follows the same
     * construct-and-enqueue steps as the typed helpers but returns nothing, so the caller cannot
     * keep a handle to the request.
     */
    public static void sendGet(String urlStr, o<JSONObject> listener) {
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * Example: type 3, page 0, size 20 on a non-Chinese channel gives
     * "…/getThemeList.do?type=3&index=0&count=20&lang=en-v2". The returned request is the same
     * object that was added to the queue.
     */
    public static com.duowan.mobile.netroid.b.c getThemeList(int type, int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?type=%d&index=%d&count=%d&lang=%s", GET_THEME_PACKAGE_LIST, type, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Same construction as getThemeList, but with the pageId/pageSize parameter names this
     * wallpaper endpoint reads.
     */
    public static com.duowan.mobile.netroid.b.c getRecommendWallpapers(int type, int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?type=%d&pageId=%d&pageSize=%d&lang=%s", GET_RECOMMEND_WALLPAPERS, type, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * catalogId is inserted with %s exactly as given, without URL encoding. Values containing &, =
     * or spaces would change the query, so callers pass ids that are already query-safe.
     */
    public static com.duowan.mobile.netroid.b.c getWallpapersByCatalog(String catalogId, int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?catalogId=%s&pageId=%d&pageSize=%d&lang=%s", GET_WALLPAPERS_BY_CATALOG, catalogId, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * packageName goes into pkgName unencoded, and paging uses the index/count names, as the theme
     * list does.
     */
    public static com.duowan.mobile.netroid.b.c getPackageThemeList(String packageName, int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?pkgName=%s&index=%d&count=%d&lang=%s", GET_PACKAGE_THEME_LIST, packageName, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Wallpapers for one package. It uses pkgName like getPackageThemeList, but with
     * pageId/pageSize paging.
     */
    public static com.duowan.mobile.netroid.b.c getPackageWallpapers(String packageName, int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?pkgName=%s&pageId=%d&pageSize=%d&lang=%s", GET_PACKAGE_WALLPAPER_LIST, packageName, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Builds the URL by concatenation rather than String.format and appends version=2 after lang.
     * It does not log the URL before enqueueing, unlike most helpers here.
     */
    public static void getThemeTypeList(o<JSONObject> listener) {
        String urlStr = GET_THEME_PACKAGE_TYPE_LIST + "?lang=" + getLangCode() + "&version=2";
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * Fetches the wallpaper catalogs whose ids getWallpapersByCatalog takes. The only parameter is
     * lang.
     */
    public static void getCatalogs(o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?lang=%s", LIST_CATALOGS, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * withAll becomes all=1 or all=0 in the query. The version parameter is a fixed literal, not
     * the app's version name. Example: index 0, count 30, withAll false gives
     * "?index=0&count=30&all=0&lang=…&version=…".
     */
    public static com.duowan.mobile.netroid.b.c getFontList(int index, int count, boolean withAll, o<JSONObject> listener) {
        String url = String.format(Locale.US, "%s?index=%d&count=%d&all=%d&lang=%s&version=%s", GET_FONT_LIST, index, count, (withAll ? 1 : 0), getLangCode(), "1.4.3");
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(url, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Same all=1/0 mapping as getFontList, plus a sticker type filter. Nothing is returned, so the
     * request cannot be held by the caller.
     */
    public static void getStickerList(int type, int index, int count, boolean withAll, o<JSONObject> listener) {
        String url = String.format(Locale.US, "%s?type=%d&index=%d&count=%d&all=%d&lang=%s", GET_STICKER_LIST, type, index, count, (withAll ? 1 : 0), getLangCode());
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(url, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * adType is sent as adPosition. The listener's JSON is meant for parseAds, which reads a
     * "data" array of banner entries.
     */
    public static Request getBannerAds(int adType, o<JSONObject> listener) {
        String url = String.format(Locale.US, "%s?adPosition=%d&lang=%s", ServerApi.GET_BANNER_LIST, adType, getLangCode());
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(url, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Paged variant of getBannerAds. index and count come after lang, so the order of the format
     * arguments must match the order of the placeholders.
     */
    public static Request getBannerAdsPaged(int adType, int index, int count, o<JSONObject> listener) {
        String url = String.format(Locale.US, "%s?adPosition=%d&lang=%s&index=%d&count=%d",
                ServerApi.GET_BANNER_LIST, adType, getLangCode(), index, count);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(url, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * App listing. Its JSON suits parseApps, which drops any entry whose package name is this
     * app's own.
     */
    public static void getAppList(int type, int index, int count, o<JSONObject> listener) {
        String url = String.format(Locale.US, "%s?type=%d&index=%d&count=%d&lang=%s", GET_APP_LIST, type, index, count, getLangCode());
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(url, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * Returns null without sending anything when the theme or its stage model is missing.
     * Otherwise the theme id, device id, lang, tags, extra info and stage version go out as form
     * fields, and the package zip and snapshot image go out as files.
     */
    public static Request<?> uploadTheme(String author, String title, String authorContact, ThemeModel theme,
                                         ArrayList<Integer> tags, o<String> listener, com.duowan.mobile.netroid.d.c progressListener) {
        if (theme == null) {
            return null;
        }
        StageModel stageModel = theme.getStageModel();
        if (null == stageModel) {
            return null;
        }

        // The themeID key is also what locates both files below through StoragePaths, so the
        // fields and the files always describe the same theme.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themeID", theme.themeID);
        params.put("deviceId", DeviceUtils.getDeviceId());
        params.put("lang", getLangCode());

        // Joins the tag ids with commas and no trailing comma. Example: [3, 7, 12] becomes
        // "3,7,12". A null or empty list sends an empty string, so the "tags" field is present in
        // every upload.
        StringBuilder tagsSB = new StringBuilder();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                tagsSB.append(tags.get(i).intValue());
                if (i != tags.size() - 1) {
                    tagsSB.append(",");
                }
            }
        }
        params.put("tags", tagsSB.toString());

        // The author details, client version, typeface ids, minimum version and plugin flag travel
        // as one JSON string. parseThemePackages reads the "extra" field back into the same
        // ThemeExtraInfo class with Gson, so both sides must keep the field names in step.
        ThemeExtraInfo extraInfo = new ThemeExtraInfo();
        extraInfo.author = author;
        extraInfo.title = title;
        extraInfo.authorContact = authorContact;
        extraInfo.clientVersion = AppUtils2.getVersionName();

        // The set is copied into an int array in its iteration order. When the set is null or
        // empty, typefaceIds stays unset on extraInfo and Gson serialises it according to its
        // defaults.
        Set<Integer> typefaceIds = stageModel.getTypefaceIdsSet();
        if (typefaceIds != null && !typefaceIds.isEmpty()) {
            int[] typefaceIdList = new int[typefaceIds.size()];
            int i = 0;
            for (Integer typeFaceId : typefaceIds) {
                typefaceIdList[i++] = typeFaceId;
            }
            extraInfo.typefaceIds = typefaceIdList;
        }
        // hasType is asked about the numeric literal 134, and the answer is stored as
        // hasLolPlugin.
        extraInfo.minVersion = stageModel.getMinVersion();
        extraInfo.hasLolPlugin = stageModel.hasType(134);
        params.put("extra", new Gson().toJson(extraInfo));

        // Appending an empty string turns the numeric stage version into text, because params only
        // holds strings.
        params.put("themeVersion", stageModel.getVersion() + "");

        // Both entries are local paths from StoragePaths. The upload depends on those files
        // already existing at these locations for this theme id.
        HashMap<String, String> files = new HashMap<String, String>();
        files.put("zipFile", StoragePaths.getThemePackageFile(theme.themeID));
        files.put("image", StoragePaths.getSnapshotPath(theme.themeID));

        PostRequest request = new PostRequest(UPLOAD_THEME, params, files, listener);
        request.b(true);
        // The progress listener is optional. When it is null, the request is enqueued without one.
        if (progressListener != null) {
            request.a(progressListener);
        }
        return NetworkImageManager.getRequestQueue().a(request);
    }

    /**
     * The second argument goes into the "contact" field and the first into "content". The device
     * id is sent as "mid". No files are attached, and the request object is not returned.
     */
    public static void sendFeedback(String content, String contant, o<String> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("contact", contant);
        params.put("content", content);
        params.put("mid", DeviceUtils.getDeviceId());
        params.put("lang", getLangCode());
        PostRequest request = new PostRequest(SEND_FEED_BACK, params, null, listener);
        NetworkImageManager.getRequestQueue().a(request);
    }

    /**
     * Sends the given JSON string through SaveFileRequest to the separate files host held in
     * SAVE_FILE.
     */
    public static Request saveFile(String jsonString, o<String> listener) {
        SaveFileRequest request = new SaveFileRequest(SAVE_FILE, jsonString, listener);
        return NetworkImageManager.getRequestQueue().a(request);
    }

    /**
     * The local source path is the theme package file for themeId. It is handed to enqueueImage
     * together with the remote address.
     */
    public static com.duowan.mobile.netroid.toolbox.d.a_2 uploadThemeZip(String themeId, String urlAddr, o<Void> listener) {
        String filePath = StoragePaths.getThemePackageFile(themeId);
        return NetworkImageManager.enqueueImage(filePath, urlAddr, listener);
    }

    /**
     * Thin pass-through to enqueueImage for a path and URL chosen by the caller.
     */
    public static com.duowan.mobile.netroid.toolbox.d.a_2 downloadFile(String filePath, String urlAddr, o<Void> listener) {
        return NetworkImageManager.enqueueImage(filePath, urlAddr, listener);
    }

    /**
     * Derives the local path with StoragePaths.getWallpaperPath, so the id passed here decides the
     * wallpaper file location. downloadWallpaper relies on this and passes a wallpaper id.
     */
    public static com.duowan.mobile.netroid.toolbox.d.a_2 uploadThemeImage(String themeId, String urlAddr, o<Void> listener) {
        String filePath = StoragePaths.getWallpaperPath(themeId);
        return NetworkImageManager.enqueueImage(filePath, urlAddr, listener);
    }

    /**
     * 下载壁纸
     */
    public static void downloadWallpaper(Context context, WallpaperModel model, Runnable runnable) {
        // The dialog is shown before the transfer starts and cannot be dismissed by touching
        // outside it. The order matters: the dialog has to exist first because it is handed to the
        // completion listener.
        final LockLoadingDialog loadingDialog = new LockLoadingDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // Transfers the model's large-size URL to the wallpaper path for its id.
        // WallpaperDownloadListener receives the dialog and the runnable, so any closing of the
        // dialog or follow-up work happens there, not here.
        com.duowan.mobile.netroid.toolbox.d.a_2 fileRequest = uploadThemeImage(model.getWallpaperId(), model.getLargeUrl(), new WallpaperDownloadListener(context, model, loadingDialog, runnable, context));
        // The cancel listener can only be attached once the file request exists, which is why it
        // is set after the transfer is enqueued. Cancelling the dialog then gives
        // CancelDownloadListener that request.
        loadingDialog.setOnCancelListener(new CancelDownloadListener(fileRequest));
    }

    /**
     * The keyword must not be null, because URLEncoder.encode throws a NullPointerException that
     * the catch below does not handle.
     */
    public static com.duowan.mobile.netroid.b.c searchPackages(String key, int pageIndex, int pageSize, o<JSONObject> listener) {
        // The keyword is URL-encoded as UTF-8 before formatting. Example: "blue sky" becomes
        // "blue+sky". UTF-8 support is guaranteed in Java, so in practice the catch branch never
        // runs and the raw key is never used.
        try {
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlStr = String.format(Locale.US, "%s?keyword=%s&pageId=%d&pageSize=%d&lang=%s", SEARCH_PACKAGES, key, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Same keyword handling as searchPackages, sent to the wallpaper search endpoint.
     */
    public static com.duowan.mobile.netroid.b.c searchWallpapers(String key, int pageIndex, int pageSize, o<JSONObject> listener) {
        try {
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlStr = String.format(Locale.US, "%s?keyword=%s&pageId=%d&pageSize=%d&lang=%s", SEARCH_WALLPAPERS, key, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * shareCode is inserted unencoded, and no lang parameter is added.
     */
    public static com.duowan.mobile.netroid.b.c searchByShareCode(String shareCode, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?shareCode=%s", SEARCH_BY_SHARE_CODE, shareCode);
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * tagId is formatted with %d, so it needs no encoding. Paging uses pageId/pageSize.
     */
    public static com.duowan.mobile.netroid.b.c getPackagesByTag(int tagId, int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?tagId=%d&pageId=%d&pageSize=%d&lang=%s", LIST_BY_TAG, tagId, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Takes no paging arguments, only lang.
     */
    public static com.duowan.mobile.netroid.b.c getInterestPackages(o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?lang=%s", INTEREST_THEME_PACKAGE, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    public static com.duowan.mobile.netroid.b.c getInterestWallpapers(o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?lang=%s", INTEREST_WALLPAPER, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * The caller supplies no listener: a new NullResponseListener receives the response, and the
     * returned request is the caller's only handle.
     */
    public static com.duowan.mobile.netroid.b.c reportApply(String wallpaperId) {
        String urlStr = String.format(Locale.US, "%s?wallpaperId=%s&lang=%s", ServerApi.WALLPAPER_INCR_USE_COUNT, wallpaperId,
                getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, new NullResponseListener());
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * catalogCode is inserted unencoded. The response has a data.list shape that parseSentences
     * can read.
     */
    public static com.duowan.mobile.netroid.b.c getImgTextList(String catalogCode, o<JSONObject> listener) {
        String url = String.format(Locale.US, "%s?catalogCode=%s&lang=%s", GET_IMG_TEXT_LIST, catalogCode, getLangCode());
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(url, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Paged sticker categories. The response suits parseStickyTypes.
     */
    public static com.duowan.mobile.netroid.b.c getStickerTypes(int page, int pageSize, o<JSONObject> listener) {
        String url = String.format(Locale.US, "%s?pageId=%d&pageSize=%d&lang=%s", GET_STICKER_TYPE_LIST, page, pageSize, getLangCode());
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(url, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Stickers of one category. parseStickies reads the data.list of this response.
     */
    public static com.duowan.mobile.netroid.b.c getStickers(int stickerType, o<JSONObject> listener) {
        String url = String.format(Locale.US, "%s?stickerType=%d&lang=%s", GET_STICKER_LIST_V2, stickerType, getLangCode());
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(url, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Hot theme list with pageId/pageSize paging and lang.
     */
    public static com.duowan.mobile.netroid.b.c getHotThemes(int pageId, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?pageId=%d&pageSize=%d&lang=%s", GET_HOT_TOPIC_LIST, pageId, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Wallpaper counterpart of getHotThemes, with the same parameters.
     */
    public static com.duowan.mobile.netroid.b.c getHotWallpapers(int pageId, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?pageId=%d&pageSize=%d&lang=%s", GET_HOT_WALLPAPER_LIST, pageId, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Same parameters as getHotThemes, sent to the recently-hot endpoint.
     */
    public static com.duowan.mobile.netroid.b.c getRecentlyHotThemes(int pageId, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?pageId=%d&pageSize=%d&lang=%s", GET_RECENTLY_HOT_THEME_LIST, pageId, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Unlike the neighbouring list helpers, this one sends no lang parameter.
     */
    public static com.duowan.mobile.netroid.b.c getPackagesByBanner(int bannerId, int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?bannerId=%d&pageId=%d&pageSize=%d", LIST_BY_BANNER, bannerId, pageIndex, pageSize);
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
        return jsonRequest;
    }

    /**
     * Hot theme tags. The JSON suits parseThemeTags. Nothing is returned.
     */
    public static void listHotThemeTags(int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?pageId=%d&pageSize=%d&lang=%s", GET_HOT_TAG_LIST, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * Wallpaper counterpart of listHotThemeTags. The JSON suits parseWallpaperTags.
     */
    public static void listHotWallpaperTags(int pageIndex, int pageSize, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?pageId=%d&pageSize=%d&lang=%s", GET_HOT_WALLPAPER_TAG_LIST, pageIndex, pageSize, getLangCode());
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * Adds to a theme's use count by its server id.
     */
    public static void incrementThemeUseCount(long serverId, o<JSONObject> listener) {
        // -1 marks a theme with no server id. No request is sent in that case, and the listener is
        // never called.
        if (serverId == -1) {
            return;
        }
        String urlStr = INCR_USE_COUNT + "?id=" + serverId;
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        // This request and the one in incrementShareCount are the only GETs here that are also
        // given a User-Agent value, built by AppUtils2.getUserAgent(true).
        jsonRequest.a("User-Agent", AppUtils2.getUserAgent(true));
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * mid is inserted unencoded, and no lang is sent. Like incrementThemeUseCount, it also
     * supplies a User-Agent value.
     */
    public static void incrementShareCount(String mid, o<JSONObject> listener) {
        String urlStr = String.format(Locale.US, "%s?mid=%s", INCR_SHARE_COUNT, mid);
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        jsonRequest.a(true);
        jsonRequest.a("User-Agent", AppUtils2.getUserAgent(true));
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * The JSON is meant for parseAppConfig.
     */
    public static void getAppConfig(String version, String channel, String pkgName, o<JSONObject> listener) {
        // lang here is the fixed literal, not getLangCode(), so the config request is the same on
        // every channel.
        String urlStr = String.format(Locale.US, "%s?ver=%s&channel=%s&pkgName=%s&lang=%s", CONNECT_URL, version, channel, pkgName, "zh-cn-v3");
        DebugLog.info("request:" + urlStr);
        com.duowan.mobile.netroid.b.c jsonRequest = new com.duowan.mobile.netroid.b.c(urlStr, null, listener);
        // This is the only GET helper shown that passes false instead of true to the request
        // before enqueueing.
        jsonRequest.a(false);
        NetworkImageManager.getRequestQueue().a(jsonRequest);
    }

    /**
     * Reads data.themeList into models and stores data.operationTime in the optional holder. A
     * null json returns an empty list.
     */
    public static ArrayList<ThemePackageModel> parseThemePackages(JSONObject json, Holder<Long> currentOperation) {
        ArrayList<ThemePackageModel> themePackageModels = new ArrayList<ThemePackageModel>();
        // An empty list, not null, is returned, so callers can iterate the result without a null
        // check.
        if (json == null) {
            return themePackageModels;
        }

        try {
            JSONObject data = json.getJSONObject("data");
            JSONArray array = data.getJSONArray("themeList");

            // optLong gives 0 when operationTime is absent, so the holder is set to 0 rather than
            // left unchanged.
            long operationTime = data.optLong("operationTime");
            if (currentOperation != null) {
                currentOperation.value = operationTime;
            }

            Gson gson = new Gson();

            // The loop stops at the first element that lacks a required key. The models already
            // built are kept and returned, and the remaining elements are skipped.
            for (int i = 0; i < array.length(); ++i) {
                ThemePackageModel model = new ThemePackageModel();
                JSONObject jsonObject = (JSONObject) array.get(i);
                model.setServerID(jsonObject.getLong("id"));
                model.setThemeID(jsonObject.getString("themeId"));
                model.setThumbUrl(jsonObject.getString("thumbUrl"));
                model.setSmallThumbUrl(jsonObject.getString("smallThumbUrl"));
                model.setDownloadUrl(jsonObject.getString("downloadUrl"));
                model.setSize(jsonObject.getInt("size"));
                // A missing vip or lol flag counts as false. A value present but not readable as a
                // boolean throws and ends the loop.
                model.setIsVip(jsonObject.has("vip") && jsonObject.getBoolean("vip"));
                model.setIsLol(jsonObject.has("lol") && jsonObject.getBoolean("lol"));
                // A missing or empty extra field leaves the model without extra info. Bad extra
                // JSON only logs a warning and does not stop the loop.
                if (jsonObject.has("extra")) {
                    String extraInfoJson = jsonObject.getString("extra");
                    if (!TextUtils.isEmpty(extraInfoJson)) {
                        try {
                            ThemeExtraInfo extraInfo = gson.fromJson(extraInfoJson, ThemeExtraInfo.class);
                            model.setExtraInfo(extraInfo);
                        } catch (Exception e) {
                            DebugLog.warn("theme extra parse fail:" + extraInfoJson);
                        }
                    }
                }
                themePackageModels.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return themePackageModels;
    }

    /**
     * Reads data.list into WallpaperModel entries. The operation time is stored and null handling
     * works the same way as in parseThemePackages.
     */
    public static ArrayList<WallpaperModel> parseWallpapers(JSONObject json, Holder<Long> currentOperation) {
        ArrayList<WallpaperModel> wallpaperModels = new ArrayList<WallpaperModel>();
        if (json == null) {
            return wallpaperModels;
        }

        try {
            JSONObject data = json.getJSONObject("data");
            JSONArray array = data.getJSONArray("list");

            long operationTime = data.optLong("operationTime");
            if (currentOperation != null) {
                currentOperation.value = operationTime;
            }

            new Gson();

            // wallpaperId and all three image URLs are required. A missing one ends the loop and
            // keeps the earlier models.
            for (int i = 0; i < array.length(); ++i) {
                WallpaperModel model = new WallpaperModel();
                JSONObject jsonObject = (JSONObject) array.get(i);
                model.setWallpaperId(jsonObject.getString("wallpaperId"));
                // Size is optional: optInt gives 0 when it is absent.
                model.setSize(jsonObject.optInt("size"));
                model.setSmallUrl(jsonObject.getString("smallUrl"));
                model.setMiddleUrl(jsonObject.getString("middleUrl"));
                model.setLargeUrl(jsonObject.getString("largeUrl"));

                if (jsonObject.has("wallpaperTagMappings")) {
                    TextUtils.isEmpty(jsonObject.getString("wallpaperTagMappings"));
                }
                wallpaperModels.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wallpaperModels;
    }

    /**
     * The font response keeps operationTime and the data array at the top level, not under a
     * "data" object as the theme and wallpaper responses do.
     */
    public static ArrayList<FontModel> parseFonts(JSONObject json, Holder<Long> currentOperation) {
        ArrayList<FontModel> fontModels = new ArrayList<FontModel>();
        if (json == null) {
            return fontModels;
        }
        // operationTime is read in its own try block. If it is missing, the holder keeps its
        // previous value and the font list is still parsed.
        try {
            long operationTime = json.getLong("operationTime");
            if (currentOperation != null) {
                currentOperation.value = operationTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // id, name, thumbUrl, downloadUrl and size are all required. A missing one stops the loop
        // and keeps the fonts parsed so far.
        try {
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); ++i) {
                FontModel fontModel = new FontModel();
                JSONObject jsonObject = (JSONObject) array.get(i);
                fontModel.setId(jsonObject.getInt("id"));
                fontModel.setName(jsonObject.getString("name"));
                fontModel.setThumbUrl(jsonObject.getString("thumbUrl"));
                fontModel.setDownloadUrl(jsonObject.getString("downloadUrl"));
                fontModel.setSize(jsonObject.getInt("size"));
                fontModels.add(fontModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fontModels;
    }

    /**
     * Same layout as parseFonts, and it also reports totalCount through an optional second holder.
     */
    public static ArrayList<StickyModel> parseStickers(JSONObject json, Holder<Long> currentOperation, Holder<Integer> totalCount) {
        ArrayList<StickyModel> stickyModels = new ArrayList<StickyModel>();
        if (json == null) {
            return stickyModels;
        }
        // Both holders are filled inside one try. Because getLong runs first, a missing
        // operationTime leaves both the operation holder and the totalCount holder unchanged. A
        // missing totalCount alone gives 0.
        try {
            long operationTime = json.getLong("operationTime");
            int count = json.optInt("totalCount");
            if (currentOperation != null) {
                currentOperation.value = operationTime;
            }
            if (totalCount != null) {
                totalCount.value = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each sticker needs an "id" and an "imageUrl" here. parseStickies reads "stickerId" from
        // its response instead.
        try {
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); ++i) {
                StickyModel stickyModel = new StickyModel();
                JSONObject jsonObject = (JSONObject) array.get(i);
                stickyModel.setId(jsonObject.getInt("id"));
                stickyModel.setImageUrl(jsonObject.getString("imageUrl"));
                stickyModels.add(stickyModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stickyModels;
    }

    /**
     * Turns one banner entry into a typed ad, or returns null. Unknown bannerType values, a failed
     * mini program parse, missing banner fields and a channel or version mismatch all give null.
     */
    public static AdModel parseAd(JSONObject json) {
        AdModel adModel = null;
        try {
            // bannerType selects the parser for the nested bannerInfo object. Example: 4 builds a
            // WallpaperAdModel from bannerInfo's url and createTime. 7 hits the default case, so
            // the entry is dropped.
            int adType = json.getInt("bannerType");
            JSONObject jsonObject = json.getJSONObject("bannerInfo");
            AdModel parsedModel;
            switch (adType) {
                case 1:
                    parsedModel = parseThemeTopicAd(jsonObject);
                    break;
                case 2:
                    parsedModel = parseAppAd(jsonObject);
                    break;
                case 3:
                    parsedModel = parseActivityAd(jsonObject);
                    break;
                case 4:
                    parsedModel = parseWallpaperAd(jsonObject);
                    break;
                case 5:
                    parsedModel = parseCourseAd(jsonObject);
                    break;
                case 6:
                    parsedModel = parseMiniProgramAd(jsonObject);
                    break;
                default:
                    parsedModel = null;
                    break;
            }
            // Types 1 to 5 come back non-null even when their own fields failed, because their
            // parsers return partly filled models. Only type 6 can return null and be dropped
            // here.
            if (parsedModel != null) {
                parsedModel.setAdType(adType);
                parsedModel.setAdImageUrl(json.getString("bannerImageUrl"));
                parsedModel.setAdName(json.getString("bannerName"));
                parsedModel.setAdId(json.getInt("bannerId"));

                // Example: if the ad's channel list holds two channels and AppUtils2.getChannel()
                // matches neither, channelOk ends false. A missing or empty channel list allows
                // every channel.
                boolean channelOk = true;
                if (json.has("channelList")) {
                    parsedModel.setChannelList(json.optString("channelList", ""));
                    String[] channels = parsedModel.getChannelList();
                    // If currChannel were null, equals would throw, the catch below would run, and
                    // the ad would be dropped.
                    if (channels != null && channels.length != 0) {
                        String currChannel = AppUtils2.getChannel();
                        channelOk = false;
                        for (String channel : channels) {
                            if (currChannel.equals(channel)) {
                                channelOk = true;
                                break;
                            }
                        }
                    }
                }

                // The version filter works like the channel filter: a missing or empty list allows
                // every version.
                boolean versionOk = true;
                if (json.has("versionList")) {
                    parsedModel.setVersionList(json.optString("versionList", ""));
                    String[] versions = parsedModel.getVersionList();
                    String currVersionName = AppUtils2.getVersionName();
                    // When the app's version name is empty, the filter is skipped and versionOk
                    // stays true, so the ad is kept whatever its version list says.
                    if (versions != null && versions.length != 0 && !TextUtils.isEmpty(currVersionName)) {
                        versionOk = false;
                        for (String version : versions) {
                            if (currVersionName.equals(version)) {
                                versionOk = true;
                                break;
                            }
                        }
                    }
                }
                // the ad is only returned when it targets this channel and version
                if (channelOk && versionOk) {
                    adModel = parsedModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adModel;
    }

    /**
     * Collects every entry that parseAd accepts, in server order.
     */
    public static ArrayList<AdModel> parseAds(JSONObject json) {
        ArrayList<AdModel> adModels = new ArrayList<AdModel>();
        try {
            // A null json or a missing "data" array throws inside the try and yields an empty
            // list. A non-object element stops the loop, but the ads gathered so far are kept.
            JSONArray array = json.getJSONArray("data");
            for (int i = 0, len = array.length(); i < len; ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                final AdModel model = parseAd(jsonObject);
                if (model != null) {
                    adModels.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adModels;
    }

    /**
     * Returns a model even if topicType or topicName is missing. A missing topicType also skips
     * topicName, because the name is read after it.
     */
    static ThemeTopicAdModel parseThemeTopicAd(JSONObject json) {

        ThemeTopicAdModel adModel = new ThemeTopicAdModel();
        try {
            adModel.setThemeTopicType(json.getInt("topicType"));
            adModel.setThemeTopicName(json.getString("topicName"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adModel;
    }

    /**
     * The nested appInfo object goes through parseApp. If appInfo is absent, the ad model has no
     * app model set.
     */
    static AppAdModel parseAppAd(JSONObject json) {
        AppAdModel adModel = new AppAdModel();
        try {
            adModel.setAppModel(parseApp(json.getJSONObject("appInfo")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adModel;
    }

    /**
     * Needs only activityUrl. On failure, an empty model is still returned.
     */
    static ActivityAdModel parseActivityAd(JSONObject json) {
        ActivityAdModel adModel = new ActivityAdModel();
        try {
            adModel.setActivityUrl(json.getString("activityUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adModel;
    }

    /**
     * Reads url, then createTime as a long. A missing url also leaves the date unset.
     */
    static WallpaperAdModel parseWallpaperAd(JSONObject json) {
        WallpaperAdModel adModel = new WallpaperAdModel();
        try {
            adModel.setUrl(json.getString("url"));
            adModel.setDate(json.getLong("createTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adModel;
    }

    /**
     * Same url and createTime reading as parseWallpaperAd, but into a CourseModel.
     */
    static CourseModel parseCourseAd(JSONObject json) {
        CourseModel adModel = new CourseModel();
        try {
            adModel.setUrl(json.getString("url"));
            adModel.setDate(json.getLong("createTime"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adModel;
    }

    /**
     * Fields are set in order until the first missing required key. The partly filled AppModel is
     * returned, not null.
     */
    static AppModel parseApp(JSONObject json) {
        AppModel appModel = new AppModel();
        try {
            appModel.setAppName(json.getString("appName"));
            appModel.setPackageName(json.getString("packageName"));
            appModel.setAppIconUrl(json.getString("appIconUrl"));
            appModel.setAppDownloadUrl(json.getString("appDownloadUrl"));
            appModel.setAppSize(json.getInt("appSize"));
            appModel.setAppSimpleDesp(json.getString("appSimpleDesp"));
            appModel.setAppDesp(json.getString("appDesp"));
            appModel.setAppTypeCode(json.getInt("appType"));
            // The background image is optional. has() together with !isNull() skips both an absent
            // key and an explicit JSON null.
            if (json.has("appBgImgUrl") && !json.isNull("appBgImgUrl")) {
                appModel.setAppBgImage(json.getString("appBgImgUrl"));
            }
            ArrayList<String> snapshots = new ArrayList<String>();
            // appSnapShot is read last. If it is missing, every earlier field is still set, but
            // the snapshot list is never assigned.
            JSONArray array = json.getJSONArray("appSnapShot");
            for (int i = 0; i < array.length(); ++i) {
                snapshots.add(array.getString(i));
            }
            appModel.setAppSnapshots(snapshots);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appModel;
    }

    /**
     * Unlike the other bannerInfo parsers, this one returns null when any of appId,
     * miniProgramOriginId or miniProgramPath is missing, so parseAd drops the ad.
     */
    private static MiniProgramAdModel parseMiniProgramAd(JSONObject jsonObject) {
        try {
            MiniProgramAdModel adModel = new MiniProgramAdModel();
            MiniProgramModel model = new MiniProgramModel();
            model.setAppId(jsonObject.getString("appId"));
            model.setMiniProgramOriginId(jsonObject.getString("miniProgramOriginId"));
            model.setPath(jsonObject.getString("miniProgramPath"));
            adModel.setMiniProgramModel(model);
            return adModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the app list and leaves out any entry whose package name equals this application's
     * package name.
     */
    public static ArrayList<AppModel> parseApps(JSONObject json) {
        ArrayList<AppModel> apps = new ArrayList<AppModel>();
        try {
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                AppModel appModel = parseApp(jsonObject);
                // An exception here, for example when the package name is unavailable, ends the
                // loop through the catch. The apps added before it are returned.
                if (appModel.getPackageName().equals(BaseApplication.getInstance().getPackageName())) {
                    continue;
                }
                apps.add(appModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apps;
    }

    /**
     * Reads type, iconUrl and a combined name for each entry of a top-level "data" array. The name
     * is split by locale as traced below.
     */
    public static ArrayList<ThemeTypeModel> parseThemeTypes(JSONObject json) {
        ArrayList<ThemeTypeModel> typeModels = new ArrayList<ThemeTypeModel>();
        try {
            JSONArray array = json.getJSONArray("data");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                ThemeTypeModel typeModel = new ThemeTypeModel();
                typeModel.setTypeCode(jsonObject.getInt("type"));
                typeModel.setTypeIconUrl(jsonObject.getString("iconUrl"));
                String name = jsonObject.getString("name");

                // name is "<chinese>|<english>"
                String nameZh = name;
                // Trace: "A|B" gives nameZh "A" and nameEn "B". "A|" gives nameEn "". A name
                // without a bar gives nameZh as the whole name and nameEn "".
                String nameEn = "";
                int spliterIndex = name.indexOf("|");
                if (spliterIndex != -1) {
                    nameZh = name.substring(0, spliterIndex);
                    ++spliterIndex;
                    if (spliterIndex < name.length()) {
                        nameEn = name.substring(spliterIndex);
                    } else {
                        nameEn = "";
                    }
                }
                // On a Chinese locale the part before the bar is used. Otherwise the part after it
                // is used, so a name without a bar shows as empty outside Chinese locales.
                if (LocaleUtil.isChineseLocale()) {
                    nameEn = nameZh;
                }
                typeModel.setTypeName(nameEn);

                typeModels.add(typeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeModels;
    }

    /**
     * Reads tagId and tagName from data.list. A missing key ends the loop and keeps the tags
     * already read.
     */
    public static ArrayList<ThemeTagModel> parseThemeTags(JSONObject json) {
        ArrayList<ThemeTagModel> tags = new ArrayList<ThemeTagModel>();
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                ThemeTagModel tagModel = new ThemeTagModel();
                tagModel.setTagId(jsonObject.getInt("tagId"));
                tagModel.setTagName(jsonObject.getString("tagName"));
                tags.add(tagModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tags;
    }

    /**
     * Same shape and keys as parseThemeTags, but building WallpaperTagModel entries.
     */
    public static ArrayList<WallpaperTagModel> parseWallpaperTags(JSONObject json) {
        ArrayList<WallpaperTagModel> tags = new ArrayList<WallpaperTagModel>();
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                WallpaperTagModel tagModel = new WallpaperTagModel();
                tagModel.setTagId(jsonObject.getInt("tagId"));
                tagModel.setTagName(jsonObject.getString("tagName"));
                tags.add(tagModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }

    /**
     * Every field, including the two time fields, is read as a string. All six keys are required
     * for an entry to be added.
     */
    public static ArrayList<WallpaperTypeModel> parseWallpaperTypes(JSONObject json) {
        ArrayList<WallpaperTypeModel> types = new ArrayList<WallpaperTypeModel>();
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                WallpaperTypeModel typeModel = new WallpaperTypeModel();
                typeModel.setCatalogId(jsonObject.getString("catalogId"));
                typeModel.setCatalogName(jsonObject.getString("catalogName"));
                typeModel.setCreateTime(jsonObject.getString("createTime"));
                typeModel.setUpdateTime(jsonObject.getString("updateTime"));
                typeModel.setImgUrl(jsonObject.getString("imgUrl"));
                typeModel.setTags(jsonObject.getString("tags"));
                types.add(typeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return types;
    }

    /**
     * The JSON key is "tags", but its value is stored through setTag. All four keys are required
     * for each sentence.
     */
    public static ArrayList<SentenceModel> parseSentences(JSONObject json) {
        ArrayList<SentenceModel> sentences = new ArrayList<SentenceModel>();
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                SentenceModel sentenceModel = new SentenceModel();
                sentenceModel.setId(jsonObject.getString("id"));
                sentenceModel.setContent(jsonObject.getString("content"));
                sentenceModel.setTag(jsonObject.getString("tags"));
                sentenceModel.setCatalogId(jsonObject.getString("catalogId"));
                sentences.add(sentenceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sentences;
    }

    /**
     * All seven keys are required. changeColor must be a boolean and visiable an int, or the loop
     * stops at that entry.
     */
    public static ArrayList<StickyTypeModel> parseStickyTypes(JSONObject json) {
        ArrayList<StickyTypeModel> stickies = new ArrayList<StickyTypeModel>();
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                StickyTypeModel stickyModule = new StickyTypeModel();
                stickyModule.setType(jsonObject.getInt("type"));
                stickyModule.setDescription(jsonObject.getString("description"));
                stickyModule.setTitle(jsonObject.getString("title"));
                stickyModule.setIconUrl(jsonObject.getString("iconUrl"));
                stickyModule.setVisiable(jsonObject.getInt("visiable"));
                stickyModule.setSort(jsonObject.getString("sort"));
                stickyModule.setCanChangeColor(jsonObject.getBoolean("changeColor"));
                stickies.add(stickyModule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stickies;
    }

    /**
     * Uses optInt and optString, so missing stickerId or imageUrl values become 0 and an empty
     * string instead of ending the loop. Only a missing data.list or a non-object element stops
     * parsing.
     */
    public static ArrayList<StickyModel> parseStickies(JSONObject json) {
        ArrayList<StickyModel> stickies = new ArrayList<StickyModel>();
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.getJSONObject(i);
                StickyModel stickyModule = new StickyModel();
                stickyModule.setId(jsonObject.optInt("stickerId"));
                stickyModule.setImageUrl(jsonObject.optString("imageUrl"));
                stickies.add(stickyModule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stickies;
    }

    /**
     * The result is never null: a null json or a missing "data" object returns a default AppCfg.
     * Failures later keep the fields already assigned.
     */
    public static Config.AppCfg parseAppConfig(JSONObject json) {
        Config.AppCfg appCfg = new Config.AppCfg();
        try {
            JSONObject data = json.getJSONObject("data");
            appCfg.examine = data.getString("examine");
            appCfg.adswitch = data.getString("adswitch");
            appCfg.debug = data.getString("debug");
            // isNull is true both for an absent key and for a JSON null, so ringswitch keeps its
            // default in either case.
            if (!data.isNull("ringswitch")) {
                appCfg.ringswitch = data.getBoolean("ringswitch");
            }
            // The AdCfg object is created before its keys are read. If any one key is missing, the
            // later keys stay unset, and the parsing of news and phone_case after it is skipped as
            // well.
            if (!data.isNull("adcfg")) {
                appCfg.adcfg = new Config.AdCfg();
                JSONObject adcfg = data.getJSONObject("adcfg");
                appCfg.adcfg.appid = adcfg.getString("appid");
                appCfg.adcfg.ad_splash = adcfg.getString("ad_splash");
                appCfg.adcfg.ad_exit = adcfg.getString("ad_exit");
                appCfg.adcfg.ad_list = adcfg.getString("ad_list");
                appCfg.adcfg.ad_applyafter = adcfg.getString("ad_applyafter");
                appCfg.adcfg.ad_secondscreen = adcfg.getString("ad_secondscreen");
                appCfg.adcfg.ad_applyafter_native = adcfg.getString("ad_applyafter_native");
                appCfg.adcfg.ad_exit_native = adcfg.getString("ad_exit_native");
                appCfg.adcfg.ad_shortcut_native = adcfg.getString("ad_shortcut_native");
                appCfg.adcfg.ad_banner_native = adcfg.getString("ad_banner_native");
                appCfg.adcfg.ad_viewpager_native = adcfg.getString("ad_viewpager_native");
                appCfg.adcfg.ad_splash_native = adcfg.getString("ad_splash_native");
                appCfg.adcfg.ad_lockscreen_notice_native = adcfg.getString("ad_lockscreen_notice_native");
                appCfg.adcfg.tt_ad_appid = adcfg.getString("tt_ad_appid");
                appCfg.adcfg.cm_game_appid = adcfg.getString("cm_game_appid");
                appCfg.adcfg.cm_game_host = adcfg.getString("cm_game_host");
                appCfg.adcfg.ad_native_reward_video = adcfg.getString("ad_native_reward_video");
                appCfg.adcfg.ad_native_full_screen_video = adcfg.getString("ad_native_full_screen_video");
                appCfg.adcfg.ad_game_reward_video = adcfg.getString("ad_game_reward_video");
                appCfg.adcfg.ad_game_full_screen_video = adcfg.getString("ad_game_full_screen_video");
                appCfg.adcfg.ad_game_banner = adcfg.getString("ad_game_banner");
                appCfg.adcfg.ad_game_interaction = adcfg.getString("ad_game_interaction");
            }
            // The news block is optional. Like adcfg, a missing inner key leaves it partly filled
            // and stops the rest of the parse.
            if (!data.isNull("news")) {
                appCfg.news = new Config.News();
                JSONObject news = data.getJSONObject("news");
                appCfg.news.block = news.getString("block");
                appCfg.news.column = news.getString("column");
                appCfg.news.choujiang = news.getString("choujiang");
                appCfg.news.push_interval = news.getString("push_interval");
                appCfg.news.appid = news.getString("appid");
                appCfg.news.secret = news.getString("secret");
                appCfg.news.notice_news_poptime = news.getString("notice_news_poptime");
            }
            // phone_case is the last block, so a failure here does not affect the blocks parsed
            // before it.
            if (!data.isNull("phone_case")) {
                appCfg.phone_case = new Config.PhoneCase();
                JSONObject phone_case = data.getJSONObject("phone_case");
                appCfg.phone_case.after_apply_switch = phone_case.getBoolean("after_apply_switch");
                appCfg.phone_case.apply_menu_switch = phone_case.getBoolean("apply_menu_switch");
                appCfg.phone_case.share_dialog_switch = phone_case.getBoolean("share_dialog_switch");
                appCfg.phone_case.weapp_origin_id = phone_case.getString("weapp_origin_id");
                appCfg.phone_case.appid = phone_case.getString("appid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appCfg;
    }
}
