/*
 * Works like QQShareActivity but targets WeChat. onCreate dispatches on KEY_SHARE_TYPE, shares a
 * theme snapshot or a wallpaper banner through shareImage, and finishes at once. shareImage
 * composes and saves the image via ShareImages, picks the chat or timeline share screen from the
 * KEY_SCENE extra, and commits the pending ThemeShareHistory entry only after the intent is
 * started.
 */
package com.yy.only.base.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.ProviderAuthority;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ThemeShareHistory;

import java.io.File;

/**
 * this activity will finish itself immediately after shared theme to wechat
 */
public class WeChatShareActivity extends Activity {

    /**
     * share theme snapshot to wechat with friend or timeline
     */
    private void shareThemeImage() {
        long startTime = System.currentTimeMillis();
        String imagePath = StoragePaths.getSnapshotPath(getIntent().getStringExtra("KEY_THEME_ID"));
        shareImage(imagePath);
        Log.i("WechatShareActivity", "shareThemeImage cost: " + (System.currentTimeMillis() - startTime));
    }

    private void shareTimeline() {
    }

    /**
     * share a wall paper to friend or time line
     */
    private void shareWallpaper() {
        long startTime = System.currentTimeMillis();
        // As for QQ, the banner image is what gets shared for a wallpaper.
        String imagePath = StoragePaths.getBannerPath(getIntent().getStringExtra("KEY_WALLPAPER_ID"));
        shareImage(imagePath);
        Log.i("WechatShareActivity", "shareWallpaper cost: " + (System.currentTimeMillis() - startTime));
    }

    private void shareImage(String imagePath) {
        Bitmap shareBitmap = ShareImages.composeShareImage(imagePath, getResources());
        // A missing KEY_SCENE defaults to sceneSession, which selects the chat share screen.
        int mScene = getIntent().getIntExtra("KEY_SCENE", WeChatShare.sceneSession);
        // Without a composed image nothing is sent and no history is committed.
        if (shareBitmap == null) {
            return;
        }
        String sharePath = ShareImages.saveShareBitmap(shareBitmap);
        File shareImage = new File(sharePath);
        if (shareImage.exists()) {
            Intent intent = new Intent();
            String className;
            // sceneSession picks ShareImgUI; every other scene value, not only the timeline one,
            // picks ShareToTimeLineUI.
            if (mScene == WeChatShare.sceneSession) {
                className = "com.tencent.mm.ui.tools.ShareImgUI";
            } else {
                className = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
            }
            intent.setComponent(new ComponentName("com.tencent.mm", className));
            intent.setType("image/*");
            PackageManager packageManager = getPackageManager();
            // The explicit component is queried first; if it does not resolve, a not-installed
            // toast is shown and nothing is started.
            if (packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                ToastManager.getInstance().showToastText(this, "未安装微信", Toast.LENGTH_SHORT);
                return;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, ProviderAuthority.getFileProviderAuthority(this), shareImage);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            } else {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImage));
            }
            startActivity(intent);
            ThemeShareHistory.getInstance().commitPendingShare();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // An absent extra gives -1; only 0, 1 and 2 are handled, and anything else just
            // finishes.
            int shareType = getIntent().getIntExtra("KEY_SHARE_TYPE", -1);
            switch (shareType) {
                case 0:
                    shareThemeImage();
                    break;
                case 1:
                    shareTimeline();
                    break;
                case 2:
                    shareWallpaper();
                    break;
            }
        }
        // Always reached, so the activity closes in the same onCreate that launched the share.
        finish();
    }

}
