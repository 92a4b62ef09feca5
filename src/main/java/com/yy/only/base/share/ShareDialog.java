/*
 * Holds the state and actions shared by the share dialogs: the target theme or wallpaper, the
 * platform Dialog, and the routines the dialog's buttons call. A subclass must set context and
 * dialog before any action runs. The send-to-app actions launch an intent or a helper activity,
 * some record a share event with ThemeEventTracker, and all of them end through dismissDialog,
 * which also records a theme view. packAndShareTheme bundles an installed theme's files, snapshot
 * and a JSON description into one .only archive and offers it through a chooser.
 */
package com.yy.only.base.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.FileUtils;
import com.yy.only.base.utils.MessageDialog;
import com.yy.only.base.utils.ProviderAuthority;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ZipUtil;
import com.yy.only.base.view.LoadingDialog;
import com.yy.only.diy.ThemeExtraInfo;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ShareDialog {

    /**
     * Set by the subclass constructor; every action reads it, and showDialog casts it to Activity.
     */
    Context context;
    String themeId;
    ThemePackageModel themePackage;
    String wallpaperId;
    WallpaperModel wallpaper;
    /**
     * The platform dialog built by the subclass; showDialog and dismissDialog operate on it.
     */
    Dialog dialog;
    LoadingDialog loadingDialog;
    /**
     * Stored by setOnDismissListener and called by ThemeShareDismissListener after the dialog
     * closes.
     */
    DialogInterface.OnDismissListener dismissListener;
    MiniProgramShare listener;

    public void setListener(MiniProgramShare listener) {
        this.listener = listener;
    }

    /**
     * model must be non-null; themeId is copied from it here, and the other actions read themeId
     * rather than the model.
     */
    public void setThemePackage(ThemePackageModel model) {
        themePackage = model;
        themeId = model.getThemeID();
    }

    /**
     * wallpaper must be non-null; the wallpaper actions use the wallpaperId copied from it.
     */
    public void setWallpaper(WallpaperModel wallpaper) {
        this.wallpaper = wallpaper;
        wallpaperId = wallpaper.getWallpaperId();
    }

    /**
     * Joins the share text and the store link with one space, then appends this app's package name
     * directly to the link with no separator.
     */
    String getShareText() {
        return context.getString(R.string.share_text_for_international) +
                " " + context.getString(R.string.app_link_in_play) +
                BaseApplication.getInstance().getPackageName();
    }

    void shareToTwitter() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getShareText());
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the list to activities that accept this implicit ACTION_SEND;
        // the loop then pins the intent to the first one whose package starts with the Twitter
        // app's package, making it explicit.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean shareEnable = false;
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                shareEnable = true;
                break;
            }
        }

        // Without a match, a not-installed toast is shown instead; the dialog is dismissed either
        // way.
        if (shareEnable) {
            context.startActivity(intent);
            ThemeEventTracker.getInstance().trackThemeShare(context, themeId, context.getString(R.string.facebook));
        } else {
            ToastManager.getInstance().showToastText(context, context.getString(R.string.app_not_install),
                    Toast.LENGTH_LONG);
        }
        dismissDialog();
    }

    void shareToFacebook() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getShareText());
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        boolean shareEnable = false;
        for (ResolveInfo resolveInfo : list) {
            // Same lookup as shareToTwitter, matched on the Facebook app's package prefix.
            if (resolveInfo.activityInfo.packageName.startsWith("com.facebook.katana")) {
                intent.setClassName(resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                shareEnable = true;
                break;
            }
        }

        if (shareEnable) {
            context.startActivity(intent);
            ThemeEventTracker.getInstance().trackThemeShare(context, themeId, context.getString(R.string.facebook));
        } else {
            ToastManager.getInstance().showToastText(context, context.getString(R.string.app_not_install),
                    Toast.LENGTH_LONG);
        }
        dismissDialog();
    }

    void shareToWeChat(int mScene) {
        WeChatShare.shareThemeToWeChat(context, mScene, themeId, null);
        dismissDialog();
        // sceneSession maps to the friend label; any other scene is recorded as a timeline share.
        String mode = context.getString((mScene == WeChatShare.sceneSession) ?
                R.string.share_wechat_friend : R.string.share_wechat_timeline);
        ThemeEventTracker.getInstance().trackThemeShare(context, themeId, mode);
    }

    void shareToWeChatWithScene(int mScene) {
        shareToWeChat(mScene);
    }

    void shareThemeToQQ() {
        ShareActivityLauncher.shareThemeViaQQ(context, themeId, null);
        dismissDialog();
    }

    /**
     * QZone sharing goes through the same QQ path: QQShareActivity with share type 0 for this
     * theme.
     */
    void shareThemeToQZone() {
        shareThemeToQQ();
    }

    void shareWallpaperToQQ() {
        ShareActivityLauncher.shareWallpaperViaQQ(context, wallpaperId);
        dismissDialog();
    }

    void shareWallpaperToWeChat(int mScene) {
        WeChatShare.shareWallpaperToWeChat(context, mScene, wallpaperId);
        dismissDialog();
    }

    /**
     * Uses the saved banner if it exists. Otherwise it renders the theme's stage model, writes it
     * to the banner path and then adds that file, so a later call reuses it. The toast appears
     * only when adding to the gallery succeeds, and any exception is just printed.
     */
    void saveThemeToAlbum() {
        try {
            final Context context = this.context;
            String themeId = this.themeId;
            String bannerPath = StoragePaths.getBannerPath(themeId);
            File bannerFile = new File(bannerPath);
            if (bannerFile.exists()) {
                if (AppUtils2.addImageToGallery(bannerPath, context)) {
                    ToastManager.getInstance().showToastText(context, context.getString(R.string.saved_to_album),
                            Toast.LENGTH_SHORT);
                }
            } else {
                String themePath = StoragePaths.getThemeDirFor(themeId);
                BitmapLoader bitmapLoader = new BitmapLoader(themePath);
                ThemeModel themeModel = ThemeManager.getInstance().findThemeById(themeId);
                // stageModel stays null when ThemeManager does not know the theme; it is passed on
                // as is.
                StageModel stageModel = (themeModel == null) ? null : themeModel.getStageModel();
                Bitmap bitmap = Stage.renderModelBitmap(this.context, stageModel, bitmapLoader, false);
                if (BitmapUtils.saveBitmap(bitmap, bannerPath, true)) {
                    if (AppUtils2.addImageToGallery(bannerPath, context)) {
                        ToastManager.getInstance().showToastText(context, context.getString(R.string.saved_to_album),
                                Toast.LENGTH_SHORT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void saveWallpaperToAlbum() {
        try {
            Context context = this.context;
            ContentResolver resolver = context.getContentResolver();
            // Saves the wallpaper's own file, not its banner. A missing file gives no toast.
            String wallpaperPath = StoragePaths.getWallpaperPath(wallpaperId);
            if (AppUtils2.addImageToGallery(wallpaperPath, context)) {
                ToastManager.getInstance().showToastText(context, context.getString(R.string.saved_to_album),
                        Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips showing while the Activity is finishing; context must be an Activity, or the cast
     * throws ClassCastException.
     */
    public void showDialog() {
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Every send action calls this, so each share also records a theme view; whatever dismiss
     * listener the subclass set on dialog runs as part of dialog.dismiss().
     */
    public void dismissDialog() {
        ThemeEventTracker.getInstance().trackThemeView(dialog.getContext(), themeId);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        dialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The theme must be installed locally; otherwise the share_down_first toast is shown. While
     * the PREFERENCE_PROMPT_NEED_INSTALL_FIRST flag is false, a non-cancelable prompt is shown
     * whose only button is handled by InstallFirstDialogClickListener; once the flag is true, the
     * theme is packed and shared directly.
     */
    protected void checkInstallAndShareTheme() {
        String themeId = this.themeId;
        ThemeModel theme = ThemeManager.getInstance().findThemeById(themeId);
        if (theme == null) {
            ToastManager.getInstance().showToast(context, R.string.share_down_first, Toast.LENGTH_SHORT);
        } else {
            boolean hasPromptNeedInstallApp = PreferenceHelper.getBoolean2("PREFERENCE_PROMPT_NEED_INSTALL_FIRST", false);
            if (!hasPromptNeedInstallApp) {
                MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setMessage(context.getString(R.string.prompt_need_installapp_first))
                        .setNegativeButton(context.getString(R.string.get_it), new InstallFirstDialogClickListener(this))
                        .setNegativeStyle(1)
                        .setCancelable(false);
                messageDialog.getDialog().show();
            } else {
                packAndShareTheme();
            }
        }
    }

    /**
     * Returns silently when the theme or its stage model is missing. It fills a staging directory
     * named after the theme in the cache dir and zips it to a sibling .only file. For theme id
     * abc, cache/abc holds abc.zip, snapshot.jpg and model.json, and the result is cache/abc.only.
     */
    protected void packAndShareTheme() {
        final String themeId = this.themeId;
        ThemeModel theme = ThemeManager.getInstance().findThemeById(themeId);
        if (theme == null) {
            return;
        }
        StageModel stageModel = theme.getStageModel();
        if (stageModel == null) {
            return;
        }

        ThemeExtraInfo extraInfo = new ThemeExtraInfo();
        Set<Integer> set = stageModel.getTypefaceIdsSet();
        // Copies the Integer set into an int array of the same size, in the set's iteration order;
        // a null or empty set leaves typefaceIds unset.
        if (set != null && !set.isEmpty()) {
            int[] typefaceIds = new int[set.size()];
            int pos = 0;
            Iterator<Integer> i = set.iterator();
            while (i.hasNext()) {
                typefaceIds[pos] = i.next();
                pos++;
            }
            extraInfo.typefaceIds = typefaceIds;
        }
        extraInfo.minVersion = stageModel.getMinVersion();
        extraInfo.hasLolPlugin = stageModel.hasType(134);

        ThemePackageModel packageModel = new ThemePackageModel();
        packageModel.setThemeID(themeId);
        packageModel.setExtraInfo(extraInfo);

        final String tmpDirPath = StoragePaths.getCacheDir() + "/" + themeId;
        final File tmpDir = new File(tmpDirPath);
        tmpDir.delete();
        tmpDir.mkdirs();
        final String tmp1ZipFilePath = tmpDirPath + "/" + themeId + ".zip";
        final String themePath = StoragePaths.getThemePath(themeId);
        // The theme's files are zipped first into the staging directory, so they end up as a
        // nested zip inside the .only archive.
        ZipUtil.zip(themePath, tmp1ZipFilePath, true);

        final String tmpMetaJpgFilePath = tmpDirPath + "/" + "snapshot.jpg";
        final String snapshotPath = StoragePaths.getSnapshotPath(themeId);
        FileUtils.copyFile(snapshotPath, tmpMetaJpgFilePath);

        final String metaJsonFilePath = tmpDirPath + "/model.json";
        // A failure while writing model.json is only printed; packing and sharing go on with
        // whatever the file holds.
        try {
            Gson gson = new Gson();
            JsonWriter writer = new JsonWriter(new FileWriter(metaJsonFilePath));
            gson.toJson(packageModel, ThemePackageModel.class, writer);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String themeZipFilePath = tmpDirPath + ".only";
        ZipUtil.zip(tmpDirPath, themeZipFilePath, true);

        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri share_file = null;
        File file = new File(themeZipFilePath);
        // getUriForFile needs the .only file to lie under a path configured for this provider
        // authority, or it throws IllegalArgumentException.
        share_file = FileProvider.getUriForFile(context, ProviderAuthority.getFileProviderAuthority(context),
                file);
        Log.i("ShareDialog", "send theme uri: " + share_file.getPath());
        intent.setData(share_file);
        intent.setType("application/only");
        intent.putExtra(Intent.EXTRA_STREAM, share_file);
        // The share event is recorded as soon as the chooser starts, whichever target the user
        // then picks, and even if they cancel.
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_send_theme_content)));
        ThemeEventTracker.getInstance().trackThemeShare(context, this.themeId,
                context.getString(R.string.share_send_theme_content));
    }
}
