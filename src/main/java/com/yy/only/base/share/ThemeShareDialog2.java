/*
 * Presents a dialog for sharing a theme package to the WeChat timeline or Qzone. Each share button
 * first checks for the theme's snapshot file on disk. If the file is missing, a loading dialog is
 * shown and the thumbnail is downloaded to that path; the download callback then finishes the
 * share and closes both dialogs. Otherwise the share runs at once. Both targets use the same
 * snapshot path, so a thumbnail fetched for one is reused by the other.
 */
package com.yy.only.base.share;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.yy.only.base.R;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.utils.NetworkImageManager;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ThemeShareHistory;
import com.yy.only.base.view.LoadingDialog;
import com.yy.only.diy.model.ThemePackageModel;

import java.io.File;

public class ThemeShareDialog2 {
    Context context;
    Dialog dialog;
    private ThemePackageModel themePackage;
    /**
     * Created lazily by ensureLoadingDialog and reused for later downloads; the download callbacks
     * dismiss it in onFinish.
     */
    LoadingDialog loadingDialog;

    public ThemeShareDialog2(Context context, ThemePackageModel themePackage) {
        this.context = context;
        this.themePackage = themePackage;

        dialog = new Dialog(context, R.style.appDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes this dialog.
        dialog.setCanceledOnTouchOutside(true);

        View mainLayout = LayoutInflater.from(context).inflate(R.layout.vip_theme_hint_dialog,
                null);
        dialog.setContentView(mainLayout);

        mainLayout.findViewById(R.id.cancel).setOnClickListener(new ThemeShareCancelListener(this));
        mainLayout.findViewById(R.id.share_to_wechat_timeline).setOnClickListener(new
                ThemeShareWechatClickListener(this));
        mainLayout.findViewById(R.id.share_to_qzone).setOnClickListener(new ThemeShareQzoneClickListener(this));
    }

    void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(true);
        }
    }

    void shareToWechatTimeline() {
        // The theme is marked as a pending share in ThemeShareHistory before WeChat is opened. The
        // share event is tracked afterwards with the timeline platform label.
        ThemeShareHistory.getInstance().setPendingShare(themePackage.getThemeID());
        WeChatShare.shareThemeToWeChat(context, WeChatShare.sceneTimeline, themePackage
                .getThemeID(), null);
        String platform = context.getString(R.string.share_wechat_timeline);
        ThemeEventTracker.getInstance().trackThemeShare(context, themePackage.getThemeID(),
                platform);
    }

    // Downloads the thumbnail first when it is not cached yet
    void downloadAndShareToWechat() {
        String weChatThumbPath = StoragePaths.getSnapshotPath(themePackage.getThemeID());
        File weChatThumbFile = new File(weChatThumbPath);
        // The snapshot path is also the download target, so after one download the next tap skips
        // the network.
        if (!weChatThumbFile.exists()) {
            ensureLoadingDialog();
            loadingDialog.show();
            // High-priority download. ThemeShareWechatDownloadCallback shares on success, shows a
            // toast on error, and dismisses the loading and share dialogs in onFinish.
            NetworkImageManager.enqueueImageHighPriority(weChatThumbPath, themePackage
                    .getThumbUrl(), new ThemeShareWechatDownloadCallback(this));
        } else {
            shareToWechatTimeline();
            dialog.dismiss();
        }
    }

    void shareToQzone() {
        // Qzone sharing goes through ShareActivityLauncher's QQ path after marking the pending
        // share; no share event is tracked in this method.
        ThemeShareHistory.getInstance().setPendingShare(themePackage.getThemeID());
        ShareActivityLauncher.shareThemeViaQQ(context, themePackage.getThemeID(), null);
    }

    void downloadAndShareToQzone() {
        String qzoneThumbPath = StoragePaths.getSnapshotPath(themePackage.getThemeID());
        File qzoneThumbFile = new File(qzoneThumbPath);
        if (!qzoneThumbFile.exists()) {
            ensureLoadingDialog();
            loadingDialog.show();
            // Same download flow as WeChat, with ThemeShareQzoneDownloadCallback running the Qzone
            // share on success.
            NetworkImageManager.enqueueImageHighPriority(qzoneThumbPath, themePackage.getThumbUrl(), new ThemeShareQzoneDownloadCallback(ThemeShareDialog2.this));
        } else {
            shareToQzone();
            dialog.dismiss();
        }
    }

    public void showDialog() {
        dialog.show();
    }
}
