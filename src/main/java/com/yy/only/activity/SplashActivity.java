/*
 * Decides what follows the splash screen: a third-party splash ad, then possibly a server-picked
 * app ad, then the main screen. onSplashReady starts either checkPermissions, which may create a
 * SplashAD whose events return to this activity's listener methods, or requestAppAd directly. Both
 * the ad's dismissal and its failure lead to requestAppAd, which ends in SplashAdRequest or
 * gotoMainActivity. The paused and pendingJump flags hold that step back while the activity is in
 * the background and replay it in onResume.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yy.only.R;
import com.yy.only.base.activity.SplashActivityBase;
import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.AppUtils2;

import rx.Subscription;

public class SplashActivity extends SplashActivityBase implements SplashADListener {
    private ViewGroup splashContainer;
    private Subscription subscription;
    private Handler handler = new Handler();

    /**
     * Starts true, so a callback that arrives before the first onResume is deferred rather than
     * acted on.
     */
    private boolean paused = true;
    /**
     * Set when the ad ends while paused; onResume clears it and runs requestAppAd once.
     */
    private boolean pendingJump = false;
    /**
     * Limits the 501 retry in onNoAD to a single pass.
     */
    private boolean adRetried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        if (pendingJump) {
            pendingJump = false;
            requestAppAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onSplashReady() {
        if (ConfigManager.getInstance().isAdSplashEnable()) {
            checkPermissions();
        } else {
            requestAppAd();
        }
    }

    /**
     * Skips the ad when the launch intent asks for a specific action, opens the main screen when
     * no ad config exists, and otherwise creates the splash ad and shows its container.
     */
    final void checkPermissions() {
        Intent intent = getIntent();
        String action = intent.getAction();
        int actionCode = intent.getIntExtra("KEY_ACTION_CODE", -1);
        // && binds tighter than ||, so either the DIY action or any KEY_ACTION_CODE of 0 or more
        // goes straight to the main screen. A missing extra reads as -1 and falls through to the
        // ad.
        if (!TextUtils.isEmpty(action) && action.equals("com.yy.only.action.DIY") || actionCode >= 0) {
            gotoMainActivity();
        } else {
            Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
            if (adCfg == null) {
                gotoMainActivity();
                return;
            }
            // The SplashAD is not kept in a field; its results reach this activity through the
            // SplashADListener methods, because the activity is passed as the listener.
            SplashAD splashAD = new SplashAD(this, splashContainer, adCfg.appid, adCfg.ad_splash, this, 3000);
            splashContainer.setVisibility(View.VISIBLE);
        }
    }

    private void requestAppAd() {
        // Only a new user with ads enabled triggers the server fetch for 10 banner ads; every
        // other case opens the main screen.
        if (AppUtils2.isNewUser() && ConfigManager.getInstance().isAdEnable()) {
            ServerApi.getBannerAds(10, new SplashAdRequest(this));
        } else {
            gotoMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            if (subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
        super.onDestroy();
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onADPresent() {
        // When the ad appears, the window background turns white and both the container and the
        // app logo become visible.
        getWindow().getDecorView().setBackgroundColor(Color.rgb(255, 255, 255));
        splashContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.app_logo).setVisibility(View.VISIBLE);
    }

    /**
     * 广告被点击后回调
     */
    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
    }

    /**
     * 广告倒计时回调
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {}

    /**
     * 广告关闭回调
     */
    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // While paused, the next step waits for onResume, so the following screen is not started
        // from the background.
        if (paused) {
            pendingJump = true;
        } else {
            requestAppAd();
        }
    }

    /**
     * 广告加载失败
     *
     * @param error 失败原因
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO", "LoadSplashADFail, eCode=" + error.getErrorMsg());
        // Error code 501 restarts the splash flow once on the next loop pass; a second 501 moves on.
        if (error.getErrorCode() == 501 && !adRetried) {
            adRetried = true;
            handler.post(new SplashJumpTask(this));
        } else {
            // Any other failure, or a second 501, goes on like a dismissal, including the deferral
            // while paused.
            if (paused) {
                pendingJump = true;
            } else {
                requestAppAd();
            }
        }
    }

    @Override
    public void onADExposure() {

    }
}
