/*
 * Builds the wallpaper share dialog from the share_dialog layout and hides the upload panels and
 * upload button, so only the main panel is used. One ShareDialogClickListener2 receives every
 * button click and dispatches on the clicked view. The snapshot, send-theme and phone-case actions
 * first check whether the wallpaper is already in the account's wallpaper sync. If it is not, they
 * call ServerApi.downloadWallpaper with a runnable that finishes the action. The wallpaper must be
 * set before these actions, since they read wallpaper and wallpaperId.
 */
package com.yy.only.base.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.FileUtils;
import com.yy.only.base.utils.LocaleUtil;
import com.yy.only.base.utils.ProviderAuthority;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.WallpaperModel;

import java.io.File;

public class ShareDialog2 extends ShareDialog {

    /**
     * Package-visible so ShareDialogClickListener2 can match the clicked view against these fields
     * by identity.
     */
    View phoneCaseBtn;
    View snapshotBtn;
    View themeSendBtn;
    View closeBtn;
    View wechatTimelineBtn;
    View wechatBtn;
    View qzoneBtn;
    View wechat2Btn;
    View facebookBtn;
    View twitterBtn;
    private View contentView;
    private View uploadBtn;
    private View mainLayout;
    private View uploadLayout;
    private View uploadProgressLayout;
    private View uploadCompleteLayout;
    private TextView shareTextView;

    /**
     * One listener instance is shared by all ten buttons. Field initialisers run before the
     * constructor body, so it exists before bindClickListeners uses it.
     */
    View.OnClickListener clickListener = new ShareDialogClickListener2(this);

    @Override
    public void setWallpaper(WallpaperModel model) {
        super.setWallpaper(model);
    }

    /**
     * initViews must come first, because bindClickListeners reads button fields that stay null
     * until initViews assigns them.
     */
    public ShareDialog2(Context context) {
        this.context = context;
        initViews();
        bindClickListeners();
    }

    /**
     * Order matters: initDialog inflates contentView, and the other two methods look up views
     * inside it.
     */
    private void initViews() {
        initDialog();
        initMainViews();
        initShareButtons();
    }

    private void initDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.share_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);

        dialog = new Dialog(context, R.style.appDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initMainViews() {
        mainLayout = contentView.findViewById(R.id.main_layout);
        uploadLayout = contentView.findViewById(R.id.upload_layout);
        uploadProgressLayout = contentView.findViewById(R.id.upload_progressing_layout);
        uploadCompleteLayout = contentView.findViewById(R.id.upload_complete_layout);

        snapshotBtn = mainLayout.findViewById(R.id.sp_snapshot_btn);
        uploadBtn = contentView.findViewById(R.id.sp_upload_btn);
        themeSendBtn = contentView.findViewById(R.id.sp_send_theme_btn);
        closeBtn = contentView.findViewById(R.id.close);
        shareTextView = (TextView) contentView.findViewById(R.id.tv_share_text);
        phoneCaseBtn = contentView.findViewById(R.id.sp_phone_case);

        boolean showPhoneCase = ConfigManager.getInstance().isPhoneCaseShareDialogSwitch();
        phoneCaseBtn.setVisibility(showPhoneCase ? View.VISIBLE : View.GONE);
        // The upload panels and the upload button are hidden once here, and nothing in this class
        // shows them again.
        uploadLayout.setVisibility(View.GONE);
        uploadProgressLayout.setVisibility(View.GONE);
        uploadCompleteLayout.setVisibility(View.GONE);
        uploadBtn.setVisibility(View.GONE);
        shareTextView.setText(R.string.share_send_wallpaper_content);
    }

    private void initShareButtons() {
        wechatTimelineBtn = contentView.findViewById(R.id.sp_wechat_timeline_btn);
        wechatBtn = contentView.findViewById(R.id.sp_wechat_btn);
        qzoneBtn = contentView.findViewById(R.id.sp_qzone_btn);
        wechat2Btn = contentView.findViewById(R.id.sp_wechat2_btn);
        facebookBtn = contentView.findViewById(R.id.sp_facebook_btn);
        twitterBtn = contentView.findViewById(R.id.sp_twitter_btn);

        // The Chinese or English share row is shown by channel; the buttons are bound either way,
        // but only the visible row can be tapped.
        if (!LocaleUtil.isChineseChannel()) {
            contentView.findViewById(R.id.share_layout_zh).setVisibility(View.GONE);
            contentView.findViewById(R.id.share_layout_en).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.share_layout_zh).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.share_layout_en).setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        wechatTimelineBtn.setOnClickListener(clickListener);
        wechatBtn.setOnClickListener(clickListener);
        qzoneBtn.setOnClickListener(clickListener);
        wechat2Btn.setOnClickListener(clickListener);
        facebookBtn.setOnClickListener(clickListener);
        twitterBtn.setOnClickListener(clickListener);
        snapshotBtn.setOnClickListener(clickListener);
        themeSendBtn.setOnClickListener(clickListener);
        closeBtn.setOnClickListener(clickListener);
        phoneCaseBtn.setOnClickListener(clickListener);
    }

    /**
     * True when the account's wallpaper sync already contains this wallpaper id; when it is false,
     * callers fetch the wallpaper through downloadWallpaper first.
     */
    final boolean isLoggedIn() {
        return AccountManager.getInstance().getWallpaperSync().containsWallpaper(wallpaperId);
    }

    /**
     * Passes a ThemeSendRunnable, so sendThemeFile runs from the download callback.
     */
    final void loginThenSendTheme() {
        ServerApi.downloadWallpaper(context, wallpaper, new ThemeSendRunnable(this));
    }

    final void loginThenShowShare() {
        ServerApi.downloadWallpaper(context, wallpaper, new ShareActionRunnable(this));
    }

    /**
     * Either way the listener's shareFile receives wallpaperId; when the wallpaper is not in the
     * sync, the call waits for downloadWallpaper and runs from ShareCallbackRunnable.
     */
    final void shareTheme() {
        if (!isLoggedIn()) {
            ServerApi.downloadWallpaper(context, wallpaper, new ShareCallbackRunnable(this));
        } else {
            if (listener != null) {
                listener.shareFile(wallpaperId);
            }
        }
    }

    /**
     * Sends the wallpaper image through the system chooser as a content URI. The local file is
     * copied into the image cache under a name built from wallpaperId and the large URL's
     * extension, then exposed through FileProvider.
     */
    final void sendThemeFile() {
        String srcPath = StoragePaths.getWallpaperPath(wallpaperId);
        String extName = "png";

        String url = wallpaper.getLargeUrl();
        // An empty large URL ends the method with nothing sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The extension is everything after the last dot, so a URL ending in 123.jpg gives jpg; a
        // URL with no dot keeps png.
        if (url.contains(".")) {
            extName = url.substring(url.lastIndexOf(".") + 1, url.length());
        }
        // For example, wallpaperId 42 with jpg gives the image cache dir string followed directly
        // by 42.jpg.
        String dstPath = StoragePaths.getImageCacheDir() + wallpaperId + "." + extName;

        Uri uri;
        try {
            File file = new File(dstPath);
            // An existing cached copy is reused, not copied again.
            if (!file.exists()) {
                FileUtils.copyFile(srcPath, dstPath);
            }
            uri = FileProvider.getUriForFile(
                    context, ProviderAuthority.getFileProviderAuthority
                            (context), file);
        } catch (Exception e) {
            // A failure in either the copy or the URI lookup is logged, and nothing is sent.
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        Log.i("ShareDialog", "send theme uri: " + uri.getPath());
        intent.setData(uri);
        intent.setType("application/only");
        // ACTION_SEND receivers read the attached content from EXTRA_STREAM.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, context.getResources()
                .getString(R.string.share_send_wallpaper_content)));
    }

}
