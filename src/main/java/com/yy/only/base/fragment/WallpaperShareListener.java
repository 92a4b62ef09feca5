/*
 * Share callback that forwards progress to the fragment's listener. Start maps to onLoaded, while
 * both end and error map to onClose. Each callback checks the listener for null first.
 */
package com.yy.only.base.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.share.MiniProgramShare;

class WallpaperShareListener implements MiniProgramShare.ShareCallback {
    final WallpaperViewPagerFragment fragment;

    WallpaperShareListener(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (fragment.listener != null) {
            fragment.listener.onLoaded();
        }
    }

    @Override
    public void onEnd() {
        if (fragment.listener != null) {
            fragment.listener.onClose();
        }
    }

    @Override
    public void onError(String error) {
        if (fragment.listener != null) {
            fragment.listener.onClose();
        }

        // A toast appears only for a non-empty message; a null or empty error just closes.
        if (!TextUtils.isEmpty(error)) {
            ToastManager.getInstance().showToastText(fragment.context, error, Toast.LENGTH_SHORT);
        }
    }
}
