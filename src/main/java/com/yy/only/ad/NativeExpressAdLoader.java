package com.yy.only.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.yy.only.base.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Express ads of one placement, handed to the callback as controllers. An empty placement fails
 * every load with code 0.
 */
public class NativeExpressAdLoader implements NativeExpressAD.NativeExpressADListener, AdManager.AdRequest {
    private NativeExpressAD expressAd;
    private AdManager.ExpressAdCallback callback;

    public NativeExpressAdLoader(Context context, String posId) {
        if (!TextUtils.isEmpty(posId)) {
            expressAd = new NativeExpressAD(context, new ADSize(-1, -2), "YOUR_GDT_APP_ID", posId, this);
        }
    }

    @Override
    public void setAdCallback(AdManager.ExpressAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadAds(int count) {
        if (expressAd != null) {
            expressAd.loadAD(count);
        } else if (callback != null) {
            callback.onAdsFailed(0);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        if (callback == null || ads == null) {
            return;
        }
        ArrayList<AdManager.AdController> controllers = new ArrayList<>();
        for (NativeExpressADView view : ads) {
            controllers.add(new ExpressAdController(view));
        }
        callback.onAdsLoaded(controllers);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (callback != null) {
            callback.onAdsFailed(adError.getErrorCode());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    static class ExpressAdController implements AdManager.AdController {
        private final NativeExpressADView view;

        ExpressAdController(NativeExpressADView view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setSize(int width, int height) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }

        /**
         * The ad is rendered once its view is in a container.
         */
        @Override
        public void show() {
            view.render();
        }

        @Override
        public void destroy() {
            view.destroy();
        }
    }
}
