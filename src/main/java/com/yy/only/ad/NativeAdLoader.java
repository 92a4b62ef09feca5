/*
 * Adapts the com.qq.e NativeAD SDK to AdManager.AdView. A constructor creates the SDK object from
 * the list position in AdCfg or from a given place id; load then asks for count ads, and the SDK
 * calls back into this class. Each loaded ad is wrapped in a NativeAdItem and passed to the single
 * AdLoadListener. Failures go to its onNoAds with the SDK error code, and status changes go to
 * every entry in statusListeners. The listener must be set before load for results to be seen.
 */
package com.yy.only.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NativeAdLoader implements NativeAD.NativeAdListener, AdManager.AdView {

    private NativeAD nativeAd;
    private AdManager.AdLoadListener listener;
    /**
     * A HashSet, so a listener added twice is still notified once per change.
     */
    Set<AdStatusListener> statusListeners = new HashSet<>();

    public NativeAdLoader(Context context) {
        Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
        // Without config, nativeAd stays null and load reports no ads.
        if (adCfg != null) {
            nativeAd = new NativeAD(context, "YOUR_GDT_APP_ID", adCfg.ad_list, this);
            // Landing pages open in the system browser, and the SDK's default download
            // confirmation applies.
            nativeAd.setBrowserType(BrowserType.Sys);
            nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
    }

    /**
     * @param placeId 广告位id
     */
    public NativeAdLoader(Context context, String placeId) {
        // A null or empty id leaves nativeAd null, as with missing config.
        if (!TextUtils.isEmpty(placeId)) {
            nativeAd = new NativeAD(context, "YOUR_GDT_APP_ID", placeId, this);
            nativeAd.setBrowserType(BrowserType.Sys);
            nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
    }

    @Override
    public void load(int count) {
        if (nativeAd != null) {
            nativeAd.loadAD(count);
        } else if (listener != null) {
            // Code 0 marks the case where no SDK ad object exists; with no listener set, the call
            // does nothing.
            listener.onNoAds(0);
        }
    }

    @Override
    public void setListener(AdManager.AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Results that arrive while no listener is set, or as a null list, are dropped.
        if (listener == null || list == null) {
            return;
        }
        ArrayList<AdManager.AdItem> itemList = new ArrayList<>();
        for (NativeADDataRef ref : list) {
            itemList.add(new NativeAdItem(ref));
        }
        listener.onAdsLoaded(itemList);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (listener != null) {
            listener.onNoAds(adError.getErrorCode());
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        for (AdStatusListener listener : statusListeners) {
            listener.onStatusChanged(nativeADDataRef);
        }
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        // An error on one ad is reported the same way as a load failure.
        if (listener != null) {
            listener.onNoAds(adError.getErrorCode());
        }
    }

    /**
     * Wrapper that forwards each call to the SDK data ref; exposure and click must be given the
     * view that shows the ad.
     */
    class NativeAdItem implements AdManager.AdItem {

        private NativeADDataRef dataRef;

        public NativeAdItem(NativeADDataRef dataRef) {
            this.dataRef = dataRef;
        }

        @Override
        public String getTitle() {
            return dataRef.getTitle();
        }

        @Override
        public String getIconUrl() {
            return dataRef.getIconUrl();
        }

        @Override
        public void onExposured(View view) {
            dataRef.onExposured(view);
        }

        @Override
        public void onClicked(View view) {
            dataRef.onClicked(view);
        }

        @Override
        public boolean isApp() {
            return dataRef.isAPP();
        }
    }

    interface AdStatusListener {

        void onStatusChanged(NativeADDataRef dataRef);
    }
}
