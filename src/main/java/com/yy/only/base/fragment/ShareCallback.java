/*
 * Share progress callback that mirrors the share in the fragment's share dialog. Start shows its
 * loading indicator, and end and error hide it. An error with text is also shown as a short toast.
 * Every step checks shareDialog for null first, since that field may be unset.
 */
package com.yy.only.base.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.share.MiniProgramShare;

class ShareCallback implements MiniProgramShare.ShareCallback
{
    final ThemeViewPagerFragment   fragment;

    ShareCallback(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStart()
    {
        if (fragment.shareDialog != null) {
            fragment.shareDialog.showLoading();
        }
    }

    @Override
    public void onEnd()
    {
        if (fragment.shareDialog != null) {
            fragment.shareDialog.hideLoading();
        }
    }

    @Override
    public void onError(String error)
    {
        if (fragment.shareDialog != null) {
            fragment.shareDialog.hideLoading();
        }
        // TextUtils.isEmpty is true for both null and "", so a blank error hides the indicator but
        // shows no toast.
        if (!TextUtils.isEmpty(error)) {
            ToastManager.getInstance().showToastText(fragment.getContext(), error, Toast.LENGTH_SHORT);
        }
    }
}
