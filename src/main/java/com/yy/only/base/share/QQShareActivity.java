/*
 * Turns a theme snapshot or a wallpaper banner into a share image and hands it to the QQ app, then
 * finishes at once, all within onCreate. The caller picks the source through the KEY_SHARE_TYPE
 * extra and passes the id in KEY_THEME_ID or KEY_WALLPAPER_ID. Both paths end in shareImage, which
 * composes and saves the bitmap through ShareImages, checks that QQ's share activity resolves,
 * sends ACTION_SEND with the file, and commits the pending ThemeShareHistory entry.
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

public class QQShareActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // -1 is what an absent extra gives; it and any value other than 0 or 2 fall through
            // the switch, so the activity just finishes.
            int shareType = getIntent().getIntExtra("KEY_SHARE_TYPE", -1);
            switch (shareType) {
                case 0:
                    shareThemeImage();
                    break;
                case 2:
                    shareWallpaper();
                    break;
            }
        }
        // Runs on every path, including right after startActivity, so this activity never shows
        // anything of its own.
        finish();
    }

    /**
     * share theme snapshot to QQ
     */
    private void shareThemeImage() {
        long startTime = System.currentTimeMillis();
        int scence = getIntent().getIntExtra("KEY_SCENE", WeChatShare.sceneSession);
        String imagePath = StoragePaths.getSnapshotPath(getIntent().getStringExtra("KEY_THEME_ID"));
        shareImage(imagePath);
        Log.i("QQShareActivity", "shareThemeImage cost: " + (System.currentTimeMillis() - startTime));
    }

    private void shareWallpaper() {
        long startTime = System.currentTimeMillis();
        // Wallpapers are shared from their banner image, not the wallpaper file itself.
        String imagePath = StoragePaths.getBannerPath(getIntent().getStringExtra("KEY_WALLPAPER_ID"));
        shareImage(imagePath);
        Log.i("QQShareActivity", "shareWallpaper cost: " + (System.currentTimeMillis() - startTime));
    }

    private void shareImage(String imagePath) {
        Bitmap shareBitmap = ShareImages.composeShareImage(imagePath, getResources());
        // No composed image means nothing is sent and no history is committed.
        if (shareBitmap == null) {
            return;
        }
        String sharePath = ShareImages.saveShareBitmap(shareBitmap);
        File shareImage = new File(sharePath);
        if (shareImage.exists()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            intent.setType("image/*");
            PackageManager packageManager = getPackageManager();
            // An empty result means the fixed QQ component does not resolve on this device, so a
            // not-installed toast is shown; the share image has already been saved by this point.
            if (packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                ToastManager.getInstance().showToastText(this, "未安装QQ", Toast.LENGTH_SHORT);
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
            // Reached only after the QQ activity was started.
            ThemeShareHistory.getInstance().commitPendingShare();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
