package com.prilatia.ox.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.ox.sdk.http.AdRequest;
import com.prilatia.ox.sdk.http.LionResponse;
import com.prilatia.ox.sdk.http.ReportRequest;
import com.prilatia.ox.sdk.http.Response;
import com.prilatia.ox.sdk.imageloader.ImageLoadCallback;
import com.prilatia.ox.sdk.imageloader.LionGifView;
import com.prilatia.ox.sdk.imageloader.LionWebImageView;
import com.prilatia.ox.sdk.utils.UrlUtils;

import java.lang.ref.WeakReference;

/**
 * 开屏广告
 */
public class LionShView extends RelativeLayout{
    private AdLoader loader;
    private AdReporter reporter;
    private AdRequest adRequest;
    LionResponse response;
    String requestId;
    String data1;
    String data2;
    String clickUrl;
    String adslotId;
    String activityId;
    LionShListener listener;
    LionWebImageView imageView;
    LionGifView gifView;
    TextView timeButton;
    ImageView adIcon;
    Handler handler = null;
    Runnable countdownTask = null;
    WeakReference<Activity> activityRef;
    boolean clicked = false;
    Context context;
    private Class targetClass;
    Intent targetIntent;
    int countTime;


    /**
     * countTime is left at 0 here, so after the first one-second tick it becomes -1 and the
     * countdown ends at once unless setCountTtime is called first.
     */
    public LionShView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public LionShView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LionShView);
        // The countdown length comes from the countTime attribute and defaults to 5 seconds. It
        // must be read before init, which prints it on the skip button.
        countTime = typedArray.getInteger(R.styleable.LionShView_countTime, 5);
        init(context);
    }

    public LionShView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);// 默认style为0
    }

    private void init(Context ctx) {
        inflate(ctx, R.layout.tm_splash_container, this);
        imageView = (LionWebImageView) findViewById(R.id.image_content);
        timeButton = (TextView) findViewById(R.id.time_button);
        adIcon = (ImageView) findViewById(R.id.ad_icon);
        gifView = (LionGifView) findViewById(R.id.image_gif);
        gifView.setVisibility(GONE);
        timeButton.setText(countTime + " 跳过");
        timeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
                close();
            }
        });

        // This listener is replaced by the one set further down, so a tap on the gif opens the
        // click URL rather than skipping.
        gifView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
                close();
            }
        });

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored until an ad response exists and a load has made the view
                // visible.
                if (null == response || getVisibility() != VISIBLE) {
                    return;
                }
                // Stopping the countdown first keeps a later tick from calling close() and
                // launching the target page on top of the landing page.
                if (handler!=null && countdownTask != null) {
                    handler.removeCallbacks(countdownTask);
                }
                if (targetIntent == null) {
                    LionActivity.start(context, UrlUtils.normalize(response.getClick_url()));
                } else {
                    LionActivity.start(context, UrlUtils.normalize(response.getClick_url()), targetIntent);
                }
                if (listener != null) {
                    listener.onAdClick();
                }
                // Only the first click is reported for this view; later taps still open the
                // landing page and notify the listener.
                if (!clicked) {
                    report(1); // 上报对应点击事件
                    clicked = true;
                }
                // activityRef is set only by setTargetClass, which loadAd requires through its
                // targetClass check. Without it, this line would throw on a null reference.
                final Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // Unlike the image handler, this one finishes the host activity before starting the
        // landing page.
        gifView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null == response || getVisibility() != VISIBLE) {
                    return;
                }
                if (handler!=null && countdownTask != null) {
                    handler.removeCallbacks(countdownTask);
                }
                final Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
                if (targetIntent == null) {
                    LionActivity.start(context, UrlUtils.normalize(response.getClick_url()));
                } else {
                    LionActivity.start(context, UrlUtils.normalize(response.getClick_url()), targetIntent);
                }
                if (listener != null) {
                    listener.onAdClick();
                }
                if (!clicked) {
                    report(1); // 上报对应点击事件
                    clicked = true;
                }
            }
        });


        imageView.setLoadCallback(new ImageLoadCallback() {

            @Override
            public void onLoadSuccess() {
                // The handler and task are created lazily and reused, so destroy() can remove
                // exactly the callback that was posted.
                if (null == handler) {
                    handler = new Handler();
                }
                if (null == countdownTask) {
                    countdownTask = new Runnable() {
                        @Override
                        public void run() {
                            // Each tick lowers countTime by one and shows it. With countTime 5,
                            // the ticks show 4, 3, 2, 1, 0, and on 0 onTimeOut fires and the page
                            // closes about 5 seconds after loading.
                            countTime--;
                            timeButton.setText(countTime + " 跳过");
                            if (countTime > 0) {
                                handler.postDelayed(this, 1000);
                            } else {
                                if (listener != null) {
                                    listener.onTimeOut();
                                }
                                close();
                            }
                        }
                    };
                }
                // The first tick is delayed one second, so the starting number stays visible for a
                // full second.
                handler.postDelayed(countdownTask, 1000);
                setVisibility(VISIBLE);

                if (response != null) {
                    // The current time in milliseconds is appended to the server request id, so
                    // each load gets its own id. For example, an id of "r1" becomes "r1" followed
                    // by the millisecond count.
                    requestId = response.getRequest_id() + System.currentTimeMillis();
                    data1 = response.getData1();
                    data2 = response.getData2();
                    clickUrl = response.getClick_url();
                    adslotId = response.getAdslot_id();
                    activityId = response.getActivity_id();
                }

                // The exposure report uses the fields copied just above. If response is null, they
                // keep their earlier values, or stay null.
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
                // A failed image load still closes the splash, so the user moves on to the target
                // page.
                close();
            }
        });
        gifView.setLoadCallback(new ImageLoadCallback() {

            @Override
            public void onLoadSuccess() {
                if (null == handler) {
                    handler = new Handler();
                }
                if (null == countdownTask) {
                    countdownTask = new Runnable() {
                        @Override
                        public void run() {
                            countTime--;
                            timeButton.setText(countTime + " 跳过");
                            if (countTime > 0) {
                                handler.postDelayed(this, 1000);
                            } else {
                                if (listener != null) {
                                    listener.onTimeOut();
                                }
                                close();
                            }
                        }
                    };
                }
                handler.postDelayed(countdownTask, 1000);
                setVisibility(VISIBLE);

                if (response != null) {
                    requestId = response.getRequest_id() + System.currentTimeMillis();
                    data1 = response.getData1();
                    data2 = response.getData2();
                    clickUrl = response.getClick_url();
                    adslotId = response.getAdslot_id();
                    activityId = response.getActivity_id();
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
                close();
            }
        });
        // The view stays hidden but keeps its layout space until a load succeeds.
        setVisibility(INVISIBLE);
    }

    /**
     * 设置点击之后跳转的页面
     *
     * @param targetCls 目标activity class
     */
    public void setTargetClass(Activity activity, Class targetCls) {
        targetClass = targetCls;
        TargetActivityManager.getInstance(context).setTargetClass(targetCls);
        activityRef = new WeakReference<>(activity);
    }


    /**
     * 设置点击之后跳转的页面
     *
     * @param targetCls 目标activity class
     * @param intent    点击之后跳转的intent
     */
    public void setTargetClass(Activity activity, Class targetCls, Intent intent) {
        targetIntent = intent;
        targetClass = targetCls;
        TargetActivityManager.getInstance(context).setTargetClass(targetCls);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 加载广告数据
     *
     * @param type 开屏广告类型
     */
    public void loadAd(int type) {
        // The request is built only once, so adType from later calls is ignored until destroy()
        // clears it.
        if (null == adRequest) {
            adRequest = new AdRequest.Builder(context).adType(type).build();
        }
        // The target check runs after the request is built, so a failed call still leaves
        // adRequest cached.
        if (targetClass == null) {
            throw new IllegalStateException("target class not set");
        }

        if (TextUtils.isEmpty(adRequest.getAppKey()) || TextUtils.isEmpty(adRequest.getAdslotId())) {
            throw new IllegalStateException("app_key or adslot_id not set");
        }

        loader = new AdLoader(new LionResponse.ResponseParser(), new AdLoadListener() {

            @Override
            public void onSuccess(Response result) {
                if(result != null && result instanceof LionResponse) {
                    response = (LionResponse)result;
                    clicked = false;
                    String img_url = response.getImg_url();

                    if(!TextUtils.isEmpty(img_url)) {
                        // Only a ".gif" suffix picks the gif view, and the check is
                        // case-sensitive. Every other URL goes to the static image view.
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
                        if (response.isAd_close_visible()) {
                            timeButton.setVisibility(VISIBLE);
                        } else {
                            timeButton.setVisibility(GONE);
                        }
                        if (response.isAd_icon_visible()) {
                            adIcon.setVisibility(VISIBLE);
                        } else {
                            adIcon.setVisibility(GONE);
                        }
                    } else {
                        if(null != listener){
                            listener.onLoadFailed();
                        }
                        close();
                    }
                }else {
                    // A null or unexpected response closes the splash without notifying the
                    // listener.
                    close();
                }

            }

            @Override
            public void onFailure(String reason) {
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
                close();
            }

            @Override
            public void onHide() {
                setVisibility(GONE);
            }
        }, context);
        loader.load(adRequest);
    }

    /**
     * 释放广告相关资源
     */
    public void destroy() {

        if (imageView!=null) {
            imageView.release(true);
            imageView = null;
        }

        if (handler!=null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }

        if (activityRef!=null) {
            activityRef.clear();
        }
        handler = null;
        countdownTask = null;

        if (loader != null) {
            loader.cancel();
            loader = null;
        }

        if (reporter != null) {
            reporter.cancel();
            reporter = null;
        }

        adRequest = null;
        response = null;

    }

    public void setAdListener(LionShListener adListener) {
        this.listener = adListener;
    }

    /**
     * 上报广告的展示或点击事件
     *
     * @param event 事件类型（0 展示，1 点击）
     */
    private void report(int event) {
        // Event 0 is an exposure and event 1 is a click. Both send the ad fields saved on the last
        // successful load.
        ReportRequest reportRequest = new ReportRequest.Builder(context)
                .eventType(String.valueOf(event))
                .data1(data1)
                .data2(data2)
                .clickUrl(clickUrl)
                .adslotId(adslotId)
                .activityId(activityId)
                .requestId(requestId)
                .build();
        // One reporter is created lazily and shared by all events. Report results are ignored.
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
        reporter.report(reportRequest);
    }


    /**
     * 关闭开屏并跳转到目标页面
     */
    final void close() {
        if (handler!=null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }

        final Activity activity = activityRef.get();
        if (activity != null) {
            if (targetIntent == null) {
                Intent i = new Intent(context, targetClass);
                // The splash activity is finished before the target is started, so pressing back
                // does not return to the splash.
                activity.finish();
                activity.startActivity(i);
                TargetActivityManager.getInstance(context).onTargetStarted();
            } else {
                activity.finish();
                activity.startActivity(targetIntent);
                TargetActivityManager.getInstance(context).onTargetStarted();
            }
        }
    }

    /**
     * 设置开屏的时间
     *
     * @param countTime 开屏时长
     */
    public void setCountTtime(int countTime) {
        this.countTime = countTime;
        timeButton.setText(this.countTime + " 跳过");
    }

}
