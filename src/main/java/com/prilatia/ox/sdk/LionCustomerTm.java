package com.prilatia.ox.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.prilatia.ox.sdk.http.AdRequest;
import com.prilatia.ox.sdk.http.LionResponse;
import com.prilatia.ox.sdk.http.ReportRequest;
import com.prilatia.ox.sdk.http.Response;

/**
 * 自定义广告: the app shows the ad itself from the answer's JSON and tells the SDK when it is
 * shown (adExposed) and clicked (adClicked), which are reported to the ad server.
 */
public class LionCustomerTm {
    private final Context context;
    private AdLoader loader;
    private AdReporter reporter;
    LionResponse response;
    LionNsTmListener listener;

    public LionCustomerTm(Context context) {
        // Keeps the application context, so a load or report that outlives an activity does not
        // hold that activity.
        this.context = context.getApplicationContext();
    }

    public void setAdListener(LionNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int adType) {
        AdRequest request = new AdRequest.Builder(context).adType(adType).build();
        // Both values come from LionSDK.init. A missing one throws here, before any request is
        // made.
        if (TextUtils.isEmpty(request.getAppKey()) || TextUtils.isEmpty(request.getAdslotId())) {
            throw new IllegalStateException("app_key or adslot_id not set");
        }
        loader = new AdLoader(new LionResponse.ResponseParser(), new AdLoadListener() {
            @Override
            public void onSuccess(Response result) {
                // Kept for report: exposure and click reports are built from this answer's ids.
                response = (LionResponse) result;
                if (listener != null) {
                    listener.onReceiveAd(response.getJson());
                }
            }

            @Override
            public void onFailure(String reason) {
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }

            @Override
            public void onHide() {
            }
        }, context);
        loader.load(request);
    }

    public void adExposed() {
        // Event 0 is a show and 1 is a click, as ReportRequest defines them.
        report(0);
    }

    public void adClicked() {
        report(1);
    }

    private void report(int event) {
        // Before an ad has arrived, or after destroy, there is nothing to report, so the call is
        // dropped.
        if (response == null) {
            return;
        }
        // One reporter is made on first use and then reused. Its listener ignores the outcome.
        if (reporter == null) {
            reporter = new AdReporter(new LionResponse.ResponseParser(), new AdStatusListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String reason) {
                }
            }, context);
        }
        reporter.report(new ReportRequest.Builder(context)
                .eventType(String.valueOf(event))
                .data1(response.getData1())
                .data2(response.getData2())
                .clickUrl(response.getClick_url())
                .adslotId(response.getAdslot_id())
                .activityId(response.getActivity_id())
                .requestId(response.getRequest_id())
                .build());
    }

    public void destroy() {
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        if (reporter != null) {
            reporter.cancel();
            reporter = null;
        }
        // Cleared so that reports after destroy are dropped.
        response = null;
    }
}
