/*
 * Exit-confirmation ad shown in a dialog. The constructor starts loading one express ad for the
 * ad_exit_native position, or nothing when there is no config; onADLoaded keeps the first view,
 * and show returns false until then. Once loaded, show builds a fresh dialog around that view and
 * wires the close button to ExitAdButtonListener and cancelling to ExitAdCancelListener. A click
 * on the ad itself only dismisses the dialog.
 */
package com.yy.only.ad;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.yy.only.R;
import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;

import java.util.List;

public class NativeExitAd implements NativeExpressAD.NativeExpressADListener, AdManager.ExitAd {
    private Context context;
    NativeExpressADView expressAdView;
    Dialog dialog;
    private NativeExpressAD expressAd;

    public NativeExitAd(Context context) {
        this.context = context;
        Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
        if (adCfg == null) {
            return;
        }
        ADSize adSize = new ADSize(-1, -2);
        expressAd = new NativeExpressAD(context, adSize, "YOUR_GDT_APP_ID", adCfg.ad_exit_native, this);
        expressAd.loadAD(1);
    }

    @Override
    public boolean show(Runnable onDismiss, Runnable onAdClosed) {
        // false means no ad view has arrived, whether the load is pending, failed or never
        // started.
        if (expressAdView == null) {
            return false;
        }
        // A new dialog is built on every call, and the dialog field always refers to the latest
        // one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not cancel, so only back, the close button or an ad click closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_exit_ad);
        dialog.getWindow().setDimAmount(0.8f);
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.nativeADContainer);
        container.removeAllViews();
        // An Android view can have only one parent, so the ad view is detached from any earlier
        // container first; addView would otherwise throw. removeAllViews empties that whole
        // earlier container.
        if (expressAdView.getParent() != null) {
            ViewGroup parent = (ViewGroup) expressAdView.getParent();
            parent.removeAllViews();
        }
        container.addView(expressAdView);
        // The ad is rendered only after it is attached to the new container.
        expressAdView.render();
        dialog.setOnCancelListener(new ExitAdCancelListener(this));

        View closeButton = dialog.findViewById(R.id.btn_cancel);
        // onDismiss runs only from this button, not on cancel or on an ad click.
        closeButton.setOnClickListener(new ExitAdButtonListener(this, onDismiss));
        dialog.show();
        return true;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        if (ads != null && ads.size() > 0) {
            // Only the first view is kept; a null or empty list leaves the previous one.
            expressAdView = ads.get(0);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.d("NativeExitAd", "onRenderFail: ");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // A click while no dialog is showing does nothing here, and onDismiss is not run.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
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

    /**
     * With no ad, expressAdView stays null and show keeps returning false.
     */
    @Override
    public void onNoAD(AdError adError) {

    }
}
