/*
 * Shows an ad inline as a RelativeLayout, stacking a static image view and a GIF view full-size,
 * with a close button at the top right and an ad label at the bottom right. The layout starts
 * hidden. loadAd fetches an ad through AdLoader, and its success callback picks the GIF or static
 * view and starts the image load. A successful image load makes the layout visible, captures the
 * report fields, sends event 0 and notifies the listener. Taps open LionActivity and send event 1
 * once per ad; destroy cancels pending work and removes the children.
 */
package com.prilatia.ox.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilatia.ox.sdk.http.AdRequest;
import com.prilatia.ox.sdk.http.LionResponse;
import com.prilatia.ox.sdk.http.ReportRequest;
import com.prilatia.ox.sdk.http.Response;
import com.prilatia.ox.sdk.imageloader.ImageLoadCallback;
import com.prilatia.ox.sdk.imageloader.LionGifView;
import com.prilatia.ox.sdk.imageloader.LionWebImageView;
import com.prilatia.ox.sdk.utils.Logger;
import com.prilatia.ox.sdk.utils.UrlUtils;

public class LionWallView extends RelativeLayout implements View.OnClickListener, LionViewControll {

    /**
     * Application context used for ad and report requests, so they do not keep the hosting
     * Activity referenced.
     */
    private Context appContext;

    LionWebImageView imageView;
    ImageView closeButton;
    ImageView adIcon;
    LionGifView gifView;
    LionResponse response;
    private AdLoader loader;
    private AdRequest request;
    /**
     * Read from the shape XML attribute, defaulting to 0.
     */
    private int shape;
    LionListener listener;

    private AdReporter reporter;

    String requestId;
    String data1;
    String data2;
    String clickUrl;
    String activityId;
    String adslotId;
    private boolean clicked = false;

    /**
     * Attributes are read before the child views are built.
     */
    public LionWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
        readAttributes(context, attrs, defStyleAttr);
        initViews(context);
    }

    public LionWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The TypedArray is recycled once the single value is read.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedAttr = context.obtainStyledAttributes(
                attrs, R.styleable.LionWallView, defStyle, 0);
        shape = typedAttr.getInt(R.styleable.LionWallView_shape,
                0);
        typedAttr.recycle();
    }


    private void initViews(Context context) {

        // Children are built only when the layout has none, so a repeat call does not duplicate
        // them. Either way the layout is hidden until an image loads.
        if (getChildCount() == 0) {

            imageView = new LionWebImageView(context);
            closeButton = new ImageView(context);
            adIcon = new ImageView(context);
            gifView = new LionGifView(context);

            final DisplayMetrics metrics = new DisplayMetrics();

            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);

            // The image and GIF views both fill the layout; after a load only one of them is
            // visible.
            LayoutParams content = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

            addView(imageView, content);

            LayoutParams contentGif = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

            addView(gifView, contentGif);
            gifView.setVisibility(GONE);

            LayoutParams close = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            close.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // -1 equals RelativeLayout.TRUE, which pins the close button to the top-right corner.
            close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

            addView(closeButton, close);
            closeButton.setImageResource(R.drawable.tm_new_close);

            LayoutParams icon = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            icon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Same -1 value, pinning the ad label to the bottom-right corner.
            icon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

            addView(adIcon, icon);
            adIcon.setImageResource(R.drawable.tm_ad_icon);

            imageView.setOnClickListener(this);
            gifView.setOnClickListener(this);
            // Closing notifies the listener and hides the layout without destroying it, so a later
            // loadAd can show it again.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                    setVisibility(GONE);
                }
            });

            // The layout becomes visible only here and in the GIF callback, so it appears once an
            // image has loaded. Report fields are copied from the response at that moment.
            // requestId is the response's request id followed by the current millis.
            imageView.setLoadCallback(new ImageLoadCallback() {
                @Override
                public void onLoadSuccess() {

                    setVisibility(VISIBLE);
                    if (imageView != null) {
                        setVisibility(VISIBLE);
                    }

                    if (response != null) {
                        requestId = response.getRequest_id() + System.currentTimeMillis();
                        data1 = response.getData1();
                        data2 = response.getData2();
                        clickUrl = response.getClick_url();
                        activityId = response.getActivity_id();
                        adslotId = response.getAdslot_id();
                    }
                    report(0);

                    if (listener != null) {
                        listener.onReceiveAd();
                        listener.onAdExposure();
                    }


                }

                // Image load failures are forwarded to the listener, unlike in the dialog variant.
                @Override
                public void onLoadFailed() {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                }
            });

            gifView.setLoadCallback(new ImageLoadCallback() {
                @Override
                public void onLoadSuccess() {

                    // Same steps as the static image callback, for the GIF path.
                    if (gifView != null) {
                        setVisibility(VISIBLE);
                    }

                    if (response != null) {
                        requestId = response.getRequest_id() + System.currentTimeMillis();
                        data1 = response.getData1();
                        data2 = response.getData2();
                        clickUrl = response.getClick_url();
                        activityId = response.getActivity_id();
                        adslotId = response.getAdslot_id();
                    }
                    report(0);

                    if (listener != null) {
                        listener.onReceiveAd();
                        listener.onAdExposure();
                    }

                }

                @Override
                public void onLoadFailed() {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                }
            });



        }
        setVisibility(GONE);
    }

    @Override
    public void loadAd(int shape) {

        if (request == null) {
            request = new AdRequest.Builder(appContext).adType(shape).build();
        }

        if (TextUtils.isEmpty(request.getAppKey()) || TextUtils.isEmpty(request.getAdslotId())) {
            throw new IllegalStateException("app_key or adslot_id not set");
        }

        loader = new AdLoader(new LionResponse.ResponseParser(), new AdLoadListener() {
            // A hide request from the loader hides the whole layout.
            @Override
            public void onHide() {
                setVisibility(GONE);
            }

            @Override
            public void onSuccess(Response res) {
                // Results of other types are ignored. clicked resets so that the new ad's first
                // tap is reported.
                if (res != null && res instanceof LionResponse) {
                    response = (LionResponse) res;
                    clicked = false;
                    final String img_url = response.getImg_url();

                    if (!TextUtils.isEmpty(img_url)) {
                        // A .gif suffix routes to the GIF view and anything else to the static
                        // view, hiding the other one. An empty URL starts no load, so visibility
                        // stays as it was.
                        if (img_url.endsWith(".gif")) {
                            if (imageView != null) {
                                imageView.setVisibility(GONE);
                            }
                            if (gifView != null) {

                                gifView.setVisibility(VISIBLE);

                                gifView.setGifUrl(UrlUtils.normalize(img_url));
                            }

                        } else {
                            if (gifView != null) {
                                gifView.setVisibility(GONE);
                            }
                            if (imageView != null) {
                                imageView.setVisibility(VISIBLE);

                                imageView.loadImage(UrlUtils.normalize(img_url), R.drawable.default_image_background);
                            }

                        }

                    }

                    // Close button and ad label follow flags in the response.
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

            // Failures are logged and the listener is told; the layout's visibility is left
            // unchanged.
            @Override
            public void onFailure(String error) {
                Logger.getInstance().log(error);

                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }

            }
        }, appContext);

        loader.load(request);


    }


    @Override
    public void destroy() {

        if (imageView != null) {
            imageView.release(true);
            imageView = null;
        }

        if (gifView != null) {
            gifView = null;
        }
        removeAllViews();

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
    }

    @Override
    public void setAdListener(LionListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by both image views. It acts only while a response exists and the layout is visible.
     * The layout stays visible after a click, and only the first click per ad is reported.
     */
    @Override
    public void onClick(View view) {

        if (response != null && getVisibility() == VISIBLE) {

            if (listener != null) {
                listener.onAdClick();
            }

            LionActivity.start(getContext(), UrlUtils.normalize(response.getClick_url()));
            if (!clicked) {
                report(1);
                clicked = true;
            }

        }
    }

    /**
     * Sends one event, 0 for exposure or 1 for a click, with the fields captured at load time. The
     * reporter is created once and reused, and its callbacks ignore the outcome.
     */
    private void report(int eventType) {
        ReportRequest request = new ReportRequest.Builder(appContext).eventType(String.valueOf(eventType))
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
            }, appContext);
        }
        reporter.report(request);
    }
}
