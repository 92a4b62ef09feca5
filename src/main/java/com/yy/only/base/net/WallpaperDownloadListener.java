package com.yy.only.base.net;

import android.content.Context;
import android.widget.Toast;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.view.LockLoadingDialog;
import com.yy.only.base.wallpaper.NoSpaceLeftListener;
import com.yy.only.diy.model.WallpaperModel;

/**
 * Download of one wallpaper: on success the wallpaper joins the local ones and the action waiting
 * for it runs; either way the loading dialog closes.
 */
class WallpaperDownloadListener extends NoSpaceLeftListener<Void> {
    final Context context;
    final WallpaperModel model;
    final LockLoadingDialog loadingDialog;
    final Runnable runnable;

    WallpaperDownloadListener(Context context, WallpaperModel model, LockLoadingDialog loadingDialog,
                              Runnable runnable, Context dialogContext) {
        // The dialog context goes to the superclass. The other context is kept for the failure
        // toast.
        super(dialogContext);
        this.context = context;
        this.model = model;
        this.loadingDialog = loadingDialog;
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(Void response) {
        // The dialog closes before the wallpaper is added and the waiting action runs.
        loadingDialog.dismiss();
        AccountManager.getInstance().getWallpaperSync().addWallpaper(model);
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onError(NetroidError error) {
        // The superclass handles the error first. Then the dialog closes and a failure toast is
        // shown.
        super.onError(error);
        loadingDialog.dismiss();
        Toast.makeText(context, R.string.wallpaper_download_fail_tips, Toast.LENGTH_SHORT).show();
    }
}
