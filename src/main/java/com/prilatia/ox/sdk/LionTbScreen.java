/*
 * Shows a fetched ad image in a modal dialog that cannot be cancelled, and reports exposure and
 * click events. The constructor inflates the dialog and wires its click and image-load callbacks.
 * loadAd fetches an ad through AdLoader; its success callback picks the GIF or static view and
 * starts the image load. Only a successful image load shows the dialog, captures the fields that
 * report later sends, and sends event 0. Ad clicks open LionActivity, send event 1 once per ad and
 * dismiss the dialog; destroy cancels the loader and reporter and drops the views and dialog.
 */
package com.prilatia.ox.sdk;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.prilatia.ox.sdk.http.AdRequest;
import com.prilatia.ox.sdk.http.LionResponse;
import com.prilatia.ox.sdk.http.ReportRequest;
import com.prilatia.ox.sdk.http.Response;
import com.prilatia.ox.sdk.imageloader.ImageLoadCallback;
import com.prilatia.ox.sdk.imageloader.LionGifView;
import com.prilatia.ox.sdk.imageloader.LionWebImageView;
import com.prilatia.ox.sdk.utils.Logger;
import com.prilatia.ox.sdk.utils.UrlUtils;

/**
 * 插屏
 */
public class LionTbScreen implements LionViewControll {
    Context context;
    Dialog dialog;
    LionWebImageView imageContent;
    ImageButton closeButton;
    LionGifView gifView;
    ImageView adIcon;
    LionResponse response;

    private AdLoader loader;
    private AdRequest request;
    LionListener listener;
    private AdReporter reporter;
    String requestId;
    String data1;
    String data2;
    String clickUrl;
    String activityId;
    String adslotId;
    /**
     * Reset on each successful ad response, so only the first click on a given ad sends a click
     * report.
     */
    boolean clicked = false;

    public LionTbScreen(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.tm_dialog_tmit, null);
        dialog.setContentView(contentView);
        imageContent = (LionWebImageView) contentView.findViewById(R.id.image_content);
        closeButton = (ImageButton) contentView.findViewById(R.id.close_button);
        gifView = (LionGifView) contentView.findViewById(R.id.image_gif);
        gifView.setVisibility(View.GONE);
        adIcon = (ImageView) contentView.findViewById(R.id.ad_icon);

        // Taps count only while a response exists and the dialog is showing. The listener is told
        // before LionActivity opens the normalized click URL.
        imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (response != null && dialog.isShowing()) {
                    if (listener != null) {
                        listener.onAdClick();
                    }

                    LionActivity.start(context, UrlUtils.normalize(response.getClick_url()));
                    if (!clicked) {
                        report(1);
                        clicked = true;
                    }
                    dialog.dismiss();
                }
            }
        });

        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (response != null && dialog.isShowing()) {

                    LionActivity.start(context, UrlUtils.normalize(response.getClick_url()));

                    if (listener != null) {
                        listener.onAdClick();
                    }
                    if (!clicked) {
                        report(1);
                        clicked = true;
                    }
                    dialog.dismiss();
                }
            }
        });

        // This success callback is one of only two places that show the dialog, so an ad whose
        // image never loads stays hidden. Report fields are copied from the response at display
        // time. requestId appends the current millis to the response's request id: id 42 at 1500
        // ms gives 421500.
        imageContent.setLoadCallback(new ImageLoadCallback() {
            @Override
            public void onLoadSuccess() {
                if (response != null && dialog != null) {
                    dialog.show();
                    requestId = response.getRequest_id() + System.currentTimeMillis();
                    data1 = response.getData1();
                    data2 = response.getData2();
                    clickUrl = response.getClick_url();
                    activityId = response.getActivity_id();
                    adslotId = response.getAdslot_id();
                    report(0);

                    if (listener != null) {
                        listener.onReceiveAd();
                        listener.onAdExposure();
                    }


                }
            }

            // A failed load leaves the dialog hidden and sends no listener callback.
            @Override
            public void onLoadFailed() {

            }
        });

        // The same display, capture and exposure steps as the static image, for the GIF path.
        gifView.setLoadCallback(new ImageLoadCallback() {
            @Override
            public void onLoadSuccess() {
                if (response != null && dialog != null) {
                    dialog.show();
                    requestId = response.getRequest_id() + System.currentTimeMillis();
                    data1 = response.getData1();
                    data2 = response.getData2();
                    clickUrl = response.getClick_url();
                    activityId = response.getActivity_id();
                    adslotId = response.getAdslot_id();
                    report(0);

                    if (listener != null) {
                        listener.onReceiveAd();
                        listener.onAdExposure();
                    }
                }
            }

            @Override
            public void onLoadFailed() {

            }
        });


        // Since the dialog is not cancelable, this button is the only way to dismiss it without
        // clicking the ad.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();

                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }

            }
        });

        // Back presses and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Both sides use the screen width, giving a square window; a 1080-pixel-wide screen yields
        // 864 by 864.
        layoutParams.width = (int) (0.8 * dm.widthPixels);
        layoutParams.height = (int) (0.8 * dm.widthPixels);

        dialog.getWindow().setAttributes(layoutParams);

    }


    @Override
    public void destroy() {

        if (imageContent != null) {
            imageContent.release(true);
            imageContent = null;
        }

        if (gifView != null) {
            gifView = null;
        }
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        if (reporter != null) {
            reporter.cancel();
            reporter = null;
        }
        request = null;
        response = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void setAdListener(LionListener listener) {
        this.listener = listener;
    }


    @Override
    public void loadAd(int shape) {

        if (request == null) {
            request = new AdRequest.Builder(context).adType(shape).build();
        }

        if (TextUtils.isEmpty(request.getAppKey()) || TextUtils.isEmpty(request.getAdslotId())) {
            throw new IllegalStateException("app_key or adslot_id not set");
        }

        loader = new AdLoader(new LionResponse.ResponseParser(), new AdLoadListener() {
            @Override
            public void onHide() {
            }

            @Override
            public void onSuccess(Response res) {
                // A result that is not a LionResponse is ignored, with no listener callback.
                if (res != null && res instanceof LionResponse) {
                    response = (LionResponse) res;
                    clicked = false;
                    final String img_url = response.getImg_url();

                    if (!TextUtils.isEmpty(img_url)) {

                        // A URL ending in .gif goes to the GIF view and anything else to the
                        // static view, and each path hides the other view. An empty image URL
                        // starts no load, so the dialog is not shown for that response.
                        if (img_url.endsWith(".gif")) {
                            if (imageContent != null) {
                                imageContent.setVisibility(View.GONE);
                            }
                            if (gifView != null) {
                                gifView.setVisibility(View.VISIBLE);
                                gifView.setGifUrl(UrlUtils.normalize(img_url));
                            }

                        } else {
                            if (gifView != null) {
                                gifView.setVisibility(View.GONE);
                            }
                            if (imageContent != null) {
                                imageContent.setVisibility(View.VISIBLE);
                                imageContent.loadImage(UrlUtils.normalize(img_url), R.drawable.default_image_background);
                            }
                        }
                    }

                    // Close button and ad label visibility follow flags in the response.
                    if (closeButton != null) {
                        if (response.isAd_close_visible()) {
                            closeButton.setVisibility(View.VISIBLE);
                        } else {
                            closeButton.setVisibility(View.GONE);
                        }
                    }

                    if (adIcon != null) {
                        if (response.isAd_icon_visible()) {
                            adIcon.setVisibility(View.VISIBLE);
                        } else {
                            adIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Load failures are logged and passed to the listener; no dialog is shown.
            @Override
            public void onFailure(String error) {
                Logger.getInstance().log(error);

                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }

            }
        }, context);

        loader.load(request);

    }

    /**
     * Sends one event with the fields captured at display time: 0 on exposure, 1 on the first
     * click. The reporter is created on first use and reused, and its callbacks ignore both
     * outcomes.
     */
    final void report(int eventType) {
        ReportRequest request = new ReportRequest.Builder(context).eventType(String.valueOf(eventType))
                .data1(data1).data2(data2).adslotId(adslotId).clickUrl(clickUrl)
                .activityId(activityId).requestId(requestId).build();
        if (reporter == null) {
            reporter = new AdReporter(new LionResponse.ResponseParser(), new AdStatusListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String error) {
                }
            }, context);
        }
        reporter.report(request);
    }
}
