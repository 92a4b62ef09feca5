/*
 * Download listener for a wallpaper action. Progress updates drive the fragment's percent
 * indicator. Success either applies the wallpaper locally or shows the unlock dialog, as chosen by
 * the flag given at construction. An error shows a failure toast and hides loading. The context
 * goes to the NoSpaceLeftListener base class.
 */
package com.yy.only.base.fragment;

import android.content.Context;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.wallpaper.NoSpaceLeftListener;

class WallpaperDownloadCallback extends NoSpaceLeftListener {
    final WallpaperViewPagerFragment.WallpaperActionHandler task;
    final boolean applyAfterDownload;

    WallpaperDownloadCallback(WallpaperViewPagerFragment.WallpaperActionHandler task, Context context, boolean applyAfterDownload) {
        super(context);
        this.task = task;
        this.applyAfterDownload = applyAfterDownload;
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((Void) o);
    }

    public void handleSuccess(Void v) {
        // If the fragment is no longer attached to an activity, the result is dropped, so no
        // dialog or apply step runs on a detached fragment.
        if (task.fragment.getActivity() == null) {
            return;
        }
        if (applyAfterDownload) {
            task.applyLocal();
        } else {
            task.showUnlockDialog();
        }
    }

    @Override
    public void onError(NetroidError e) {
        task.fragment.showToast(R.string.wallpaper_download_fail_tips);
        task.fragment.hideLoading();
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        // This is the percent of bytes received; for example, 512 of 2048 gives 25. With fileSize
        // 0 the float result is infinite (or NaN when downloadedSize is also 0), which the int
        // cast turns into Integer.MAX_VALUE (or 0).
        task.fragment.setDownloadProgressValue((int) (downloadedSize * 100f / fileSize));
    }
}
