package com.yy.only.base.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

/**
 * The app's ads, as the flavour's Application hands them out: list and second-screen ads,
 * native app ads, video ads that unlock a theme, the exit dialog ad and the games list.
 */
public interface AdManager {

    boolean isEnabled();

    AdView createNativeAd(Context context);

    AdView createNativeAd(Context context, String appAdId);

    AdRequest createSecondScreenAd(Context context, Runnable successLoader, Runnable failLoader);

    AdRequest createLockScreenNoticeAd(Context context);

    AdRequest createListAd(Context context);

    VideoAdLoader createRewardVideoAd(Activity activity, VideoAdCallback videoAdCallback);

    VideoAdLoader createFullScreenVideoAd(Activity activity, VideoAdCallback videoAdCallback);

    ExitAd createExitAd(Context context);

    void openGameList(Activity activity);

    /**
     * Loads express ads; the callback gets one controller per ad.
     */
    interface AdRequest {
        void setAdCallback(ExpressAdCallback callback);

        /**
         * count is how many ads one request asks for; the results reach the ExpressAdCallback.
         */
        void loadAds(int count);
    }

    interface ExpressAdCallback {
        void onAdsLoaded(ArrayList<AdController> controllers);

        void onAdsFailed(int errorCode);
    }

    /**
     * One loaded express ad: its view, which is shown once it is in a window, and released after.
     */
    interface AdController {
        View getView();

        void setSize(int width, int height);

        void show();

        void destroy();
    }

    /**
     * Loads native ads, handed over as their data for the app to lay out.
     */
    interface AdView {
        /**
         * count is how many native ads to load; the results reach the AdLoadListener.
         */
        void load(int count);

        void setListener(AdLoadListener listener);
    }

    interface AdLoadListener {
        void onAdsLoaded(ArrayList<AdItem> ads);

        void onNoAds(int errorCode);
    }

    interface AdItem {
        String getTitle();

        String getIconUrl();

        void onExposured(View view);

        void onClicked(View view);

        boolean isApp();

        /**
         * An ad can be shown when it has a title and an icon.
         */
        default boolean isValid() {
            // TextUtils.isEmpty counts null as empty, so a missing title or icon URL fails just as
            // an empty one does.
            return !TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(getIconUrl());
        }
    }

    /**
     * A video ad that is loaded first and shown on demand.
     */
    interface VideoAdLoader {
        void load();

        void show();

        void release();
    }

    interface VideoAdCallback {
        /**
         * The video was watched to its end.
         */
        void onAdFinished();

        void onAdFailed();

        void onAdClosed();
    }

    interface ExitAd {
        /**
         * False when no ad is ready; the caller then exits without it.
         */
        boolean show(Runnable onDismiss, Runnable onAdClosed);
    }

    /**
     * Base of a native ad view built in code.
     */
    abstract class INativeAdView {
        /**
         * Nested in an interface, this class is implicitly public and static, so it is made
         * without any AdManager instance.
         */
        private final Context context;

        protected INativeAdView(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
}
