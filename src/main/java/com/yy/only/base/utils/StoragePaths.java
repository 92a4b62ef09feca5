/*
 * Builds the file paths the app stores data under and creates those directories. Most paths hang
 * off getBaseDir, which is evaluated again on every call. It gives the "Only" folder on external
 * storage while that is mounted, otherwise the app's private "Only" directory, so paths taken at
 * different times can point to different roots. Directory getters end in "/" so that names can be
 * appended directly, while a few getters return paths relative to no root at all.
 * createDirectories creates the top-level folders and then clears files out of the theme package
 * folder.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.os.Environment;

import com.yy.only.base.BaseApplication;
import com.yy.only.diy.model.GeneralPluginElementModel;
import com.yy.only.diy.model.ImagePasswordLockElementModel;
import com.yy.only.diy.model.PatternLockElementModel;
import com.yy.only.diy.model.TextPasswordLockElementModel;
import com.yy.only.diy.model.TextSlideLockElementModel;

import java.io.File;
import java.util.UUID;

public class StoragePaths {
    /**
     * These names are public, static and not final, so reassigning one changes every path built
     * afterwards. SVG_DIR_NAME, however, is computed once at class load from SUBDIR_SEPARATOR and
     * does not follow a later change.
     */
    public static String APP_DIR_NAME = "Only";
    public static String CACHE_DIR_NAME = "Cache";
    public static String BKG_DIR_NAME = "Bkg";
    public static String SHAPED_IMAGE_DIR_NAME = "ShapedImage";
    public static String THEME_DIR_NAME = "Theme";
    public static String WALLPAPER_DIR_NAME = "Wallpaper";
    public static String THEME_PACKAGE_DIR_NAME = "ThemePackage";
    public static String AD_BANNER_DIR_NAME = "AdBannerImage";
    public static String SNAPSHOT_DIR_NAME = "Snapshot";
    public static String APP_ICON_DIR_NAME = "AppIcon";
    public static String APP_APK_DIR_NAME = "AppApk";
    public static String THEME_TYPE_ICON_DIR_NAME = "ThemeTypeIcon";
    public static String SMALL_SNAPSHOT_DIR_NAME = "SmallSnapshot";
    public static String IMAGE_CACHE_DIR_NAME = "image_cache";

    public static String BANNER_PREFIX = "banner_";

    public static String SUBDIR_SEPARATOR = "/";
    public static String VERSION_DIR_NAME = "OnlyVersion";

    public static String APK_EXT = ".apk";
    public static String ZIP_EXT = ".zip";

    public static String UPDATE_DIR_NAME = "Update";
    public static String TYPEFACE_DIR_NAME = "Typeface";
    public static String STICKY_DIR_NAME = "Sticky";

    /**
     * These two flags serve as directory names, in getNotNewUserDir and getVersionDir.
     */
    public static String NOT_NEW_USER_FLAG = "NOT_NEW_USER";
    public static String DID_REPORT_FLAG = "DID_REPORT";
    public static String WEB_IMAGE_DIR_NAME = "webimage";
    public static String BKG_SUBDIR_NAME = "bkg";
    public static String SVG_DIR_NAME = "SVG" + SUBDIR_SEPARATOR;
    public static String BG_CACHE_DIR_NAME = "Bg_Cache";
    public static String SNAPSHOT_SUFFIX = "_snapshot";

    public static void createDirectories() {
        new File(getBaseDir()).mkdirs();
        new File(getCacheDir()).mkdirs();
        new File(getSnapshotDir()).mkdirs();
        new File(getTypefaceDir()).mkdirs();
        new File(getStickyDir()).mkdirs();
        new File(getThemePackageDir()).mkdirs();
        new File(getWallpaperDir()).mkdirs();
        new File(getSmallSnapshotDir()).mkdirs();
        new File(getAdBannerDir()).mkdirs();
        new File(getAppIconDir()).mkdirs();
        new File(getAppApkDir()).mkdirs();
        new File(getThemeTypeIconDir()).mkdirs();
        new File(getImageCacheDir()).mkdirs();
        new File(getWebImageDir()).mkdirs();
        new File(getBgCacheDir()).mkdirs();
        // RxJava's just emits the five classes synchronously during subscribe, so each local model
        // directory exists before this method moves on.
        rx.Observable
                .just(GeneralPluginElementModel.class, TextSlideLockElementModel.class,
                        PatternLockElementModel.class, TextPasswordLockElementModel.class,
                        ImagePasswordLockElementModel.class)
                .subscribe(new ElementModelDirCleaner());
        // Only plain files directly inside the theme package folder are deleted; subfolders stay.
        clearDirectory(getThemePackageDir());
    }

    public static void createThemeDirectories(String themeName) {
        new File(getThemeBkgDir(themeName)).mkdirs();
        new File(getThemeShapedImageDir(themeName)).mkdirs();
    }

    public static boolean isExternalStorageMounted() {
        // Any state other than MEDIA_MOUNTED, including read-only, sends paths to internal
        // storage.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static String getInternalThemeDir() {
        // getDir creates the private "Only" directory if needed; the Theme subfolder is not
        // created here.
        return BaseApplication.getInstance().getDir(APP_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath()
                + SUBDIR_SEPARATOR + THEME_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getExternalThemeDir() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + SUBDIR_SEPARATOR + APP_DIR_NAME + SUBDIR_SEPARATOR + THEME_DIR_NAME
                + SUBDIR_SEPARATOR;
    }

    public static String getTypefaceDir() {
        return getBaseDir() + TYPEFACE_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getRandomWebImagePath() {
        // A fresh random UUID with no extension is the file name, so each call gives a new name
        // under webimage/.
        return getWebImageDir() + UUID.randomUUID().toString();
    }

    public static String getWebImageDir() {
        return getBaseDir() + WEB_IMAGE_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getStickyDir() {
        return getBaseDir() + STICKY_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getInternalThemePath(String name) {
        return getInternalThemeDir() + name + SUBDIR_SEPARATOR;
    }

    public static String getExternalThemePath(String name) {
        return getExternalThemeDir() + name + SUBDIR_SEPARATOR;
    }

    public static String getThemePath(String name) {
        // Chosen on every call, like getBaseDir, so a theme saved while external storage was
        // mounted is looked up internally once it is not.
        return isExternalStorageMounted() ? getExternalThemePath(name) : getInternalThemePath(name);
    }

    public static String getWallpaperPath(String name) {
        return getWallpaperDir() + name;
    }

    public static String getBannerPath(String version) {
        // The version string itself is the file name in image_cache; for example, "12" gives
        // ".../image_cache/12".
        return getImageCacheDir() + version;
    }

    public static String getBannerCasePath(String version) {
        // For example, "12" gives ".../image_cache/12_case".
        return getBannerPath(version + "_case");
    }

    public static String getThemeDir() {
        return getBaseDir() + THEME_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getWallpaperDir() {
        return getBaseDir() + WALLPAPER_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getCacheDir() {
        return getBaseDir() + CACHE_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getThemePackageDir() {
        // getBaseDir already ends in "/", so this getter and the others that add SUBDIR_SEPARATOR
        // first produce a doubled separator such as "Only//ThemePackage/". java.io.File collapses
        // the doubled separator.
        return getBaseDir() + SUBDIR_SEPARATOR + THEME_PACKAGE_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getThemePackageFile(String name) {
        return getThemePackageDir() + name + ZIP_EXT;
    }

    public static String getBaseDir() {
        return isExternalStorageMounted() ? getExternalBaseDir() : getInternalBaseDir();
    }

    public static String getExternalBaseDir() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + SUBDIR_SEPARATOR + APP_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getInternalBaseDir() {
        return BaseApplication.getInstance()
                .getDir(APP_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath() + SUBDIR_SEPARATOR;
    }

    public static String getThemeBkgDir(String themeName) {
        return getThemeDir() + themeName + SUBDIR_SEPARATOR + BKG_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getThemeBkgFile(String themeName) {
        // The background is a file named "bkg" inside the theme's Bkg folder; for example, theme
        // "t1" gives ".../Theme/t1/Bkg/bkg".
        return getThemeBkgDir(themeName) + BKG_SUBDIR_NAME;
    }

    public static String getSvgDir() {
        // Unlike most getters, this one always uses external storage, whether or not it is
        // mounted.
        return getExternalBaseDir() + SVG_DIR_NAME;
    }

    public static String getBkgDirPath() {
        // Returns the relative path "Bkg/bkg" with no base directory, for callers to prefix with
        // their own root.
        return BKG_DIR_NAME + SUBDIR_SEPARATOR + BKG_SUBDIR_NAME;
    }

    public static String getThemeShapedImageDir(String name) {
        return getThemeDir() + name + SUBDIR_SEPARATOR + SHAPED_IMAGE_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getRandomShapedImagePath() {
        // Relative, like getShapedImageDirById. This gives "ShapedImage/<uuid>", and
        // getRandomShapedImageFile with plugin id 7 gives "ShapedImage/7/<uuid>".
        return SHAPED_IMAGE_DIR_NAME + SUBDIR_SEPARATOR + UUID.randomUUID().toString();
    }

    public static String getRandomShapedImageFile(int plugId) {
        return getShapedImageDirById(plugId) + UUID.randomUUID().toString();
    }

    public static String getShapedImageDirById(int plugId) {
        return SHAPED_IMAGE_DIR_NAME + SUBDIR_SEPARATOR + plugId + SUBDIR_SEPARATOR;
    }

    public static String getAdBannerDir() {
        return getBaseDir() + SUBDIR_SEPARATOR + AD_BANNER_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getAppApkDir() {
        return getBaseDir() + SUBDIR_SEPARATOR + APP_APK_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getApkPath(String packageName) {
        return getAppApkDir() + packageName + APK_EXT;
    }

    public static String getAppIconDir() {
        return getBaseDir() + SUBDIR_SEPARATOR + APP_ICON_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getThemeTypeIconDir() {
        return getBaseDir() + SUBDIR_SEPARATOR + THEME_TYPE_ICON_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getImageCacheDir() {
        return getBaseDir() + SUBDIR_SEPARATOR + IMAGE_CACHE_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getSnapshotDir() {
        return getBaseDir() + SUBDIR_SEPARATOR + SNAPSHOT_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getSnapshotPath(String id) {
        return getSnapshotDir() + id + SNAPSHOT_SUFFIX;
    }

    public static String getBgCacheDir() {
        return getBaseDir() + SUBDIR_SEPARATOR + BG_CACHE_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getBgCacheBkgDirPath() {
        // Adds another separator after the one getBgCacheDir ends with, giving
        // ".../Bg_Cache//bkg".
        return getBgCacheDir() + SUBDIR_SEPARATOR + BKG_SUBDIR_NAME;
    }

    public static String getSmallSnapshotDir() {
        return getBaseDir() + SUBDIR_SEPARATOR + SMALL_SNAPSHOT_DIR_NAME + SUBDIR_SEPARATOR;
    }

    public static String getSmallSnapshotPath(String id) {
        return getSmallSnapshotDir() + id + SNAPSHOT_SUFFIX;
    }

    public static String getThemeJsonPath(String id) {
        return getThemeDir() + id + SUBDIR_SEPARATOR + "Theme.json";
    }

    public static String getThemeDirFor(String id) {
        return getThemeDir() + id + SUBDIR_SEPARATOR;
    }

    public static String getVersionDir() {
        // Built from DID_REPORT_FLAG, so the result is the base directory plus "DID_REPORT/".
        return getBaseDir() + DID_REPORT_FLAG + SUBDIR_SEPARATOR;
    }

    public static String getNotNewUserDir() {
        String packageName = BaseApplication.getInstance().getPackageName();
        // Including the package name gives each application that shares the external "Only" folder
        // its own flag directory, named "<package>_NOT_NEW_USER/".
        return getBaseDir() + (packageName + "_" + NOT_NEW_USER_FLAG) + SUBDIR_SEPARATOR;
    }

    public static String getRecommendShortcutFlagPath() {
        return getBaseDir() + SUBDIR_SEPARATOR + "recommend_app_shortcut_flag";
    }

    public static void createLocalDir(String dirName) {
        // mkdirs also creates "local" and any missing parents. Its result is ignored, so an
        // existing directory causes no error.
        new File(getLocalDir(dirName)).mkdirs();
    }

    public static String getLocalDir(String dirName) {
        return getBaseDir() + "/local/" + dirName + "/";
    }

    public static String getModelFileName(int modelId) {
        // The empty default means an unknown id such as 0 still yields "_model.json".
        String fileName = "";
        switch (modelId) {
            case 64:
                fileName = "pattern_pic_type";
                break;
            case 128:
                fileName = "pattern_sticky_type";
                break;
            case 144:
                fileName = "text_password_content_type";
                break;
            case 74:
                fileName = "image_password_pic_type";
                break;
            case 148:
                fileName = "image_password_sticky_type";
                break;
            default:
                break;

        }

        // For example, id 64 gives "pattern_pic_type_model.json".
        return new StringBuffer("").append(fileName).append("_model.json").toString();
    }

    public static boolean deleteRecursively(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A path that does not exist counts as already deleted.
            return true;
        } else {
            if (file.isFile()) {
                return file.delete();
            } else if (file.isDirectory() && file.list() != null) {
                boolean isDeleted = true;
                for (File f : file.listFiles()) {
                    // The non-short-circuit & keeps deleting the remaining children after one
                    // fails, while still reporting the failure.
                    isDeleted = isDeleted & deleteRecursively(f.getAbsolutePath());
                }
                // The directory goes last because File.delete removes only empty directories; if
                // any child survived, this delete fails too.
                isDeleted = isDeleted & file.delete();
                return isDeleted;
            } else {
                return false;
            }
        }
    }

    public static boolean clearDirectory(String dir) {
        File directory = new File(dir);
        if (!directory.exists()) {
            // A missing directory reports false, unlike deleteRecursively, which treats a missing
            // path as success.
            return false;
        } else if (directory.isDirectory() && directory.list() != null) {
            for (File f : directory.listFiles()) {
                if (f.isFile()) {
                    // Subdirectories are left in place and a failed delete is ignored, so true
                    // means only that the directory could be listed.
                    f.delete();
                }
            }
            return true;
        } else {
            return false;
        }

    }
}
