/*
 * Native express ad for the lock-screen notice slot. On a click it keeps the base handling, then
 * tells LockScreenManager the user is present and clears the stored lock-screen ad.
 */
package com.yy.only.ad;

import android.content.Context;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.yy.only.base.notification.LockScreenAdManager;
import com.yy.only.base.utils.LockScreenManager;

public class LockScreenNoticeAd extends NativeExpressAdLoader {
    public LockScreenNoticeAd(Context context, String posId) {
        super(context, posId);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        super.onADClicked(nativeExpressADView);
        LockScreenManager.getInstance().notifyUserPresent();
        LockScreenAdManager.getInstance().clearLockScreenAd();
    }
}
