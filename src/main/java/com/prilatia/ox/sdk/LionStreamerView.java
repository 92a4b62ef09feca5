package com.prilatia.ox.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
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
import com.prilatia.ox.sdk.utils.DensityUtils;
import com.prilatia.ox.sdk.utils.Logger;
import com.prilatia.ox.sdk.utils.UrlUtils;

/**
 * Banner ad view. It is sized to the screen width at the aspect ratio of the chosen LionSize, and
 * it starts out GONE.
 */
public class LionStreamerView extends RelativeLayout implements View.OnClickListener,LionViewControll {
	private AdLoader loader;
	private AdReporter reporter;
	private AdRequest adRequest;
	LionResponse response;
	private LionSize size;
	LionWebImageView imageView;
	LionGifView gifView;
	ImageView closeButton;
	ImageView adIconView;
	String requestId;
	String data1;
	String data2;
	String clickUrl;
	String activityId;
	String adslotId;
	LionListener listener;
	private int adUpdateInterval = 60;
	private Handler handler = null;
	private Runnable countdownTask = null;
	private boolean clicked = false;
	private Context context;
	public LionStreamerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The application context is kept so the view never holds on to an activity. The click
		// path uses getContext() instead.
		this.context = context.getApplicationContext();
		applyAttributes(context, attrs, defStyle);
		buildLayout(context);
	}
	public LionStreamerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);// 默认style为0
	}
	private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LionStreamerView, defStyle, 0);
		// An attribute value of 1, which is the default, selects LANDER_TMBr. A value of 0, or any
		// unknown value, selects TMBr.
		int s = typedArray.getInt(R.styleable.LionStreamerView_TMBr_size, 1);
		switch (s) {
		case 0: size = LionSize.TMBr; break;
		case 1: size = LionSize.LANDER_TMBr; break;
		default: size = LionSize.TMBr; break;
		}
		// This re-applies the default of 60. No refresh task is ever created here, so the interval
		// has no effect beyond validation.
		setAdUpdateInterval(adUpdateInterval);
		typedArray.recycle();
	}
	private void buildLayout(Context context) {
		// If the view already has children, for example from XML, it is hidden and no ad views are
		// built. The child fields then stay null.
		if (getChildCount() != 0) {
			setVisibility(GONE);
			return;
		}
		
		imageView = new LionWebImageView(context);
		closeButton = new ImageView(context);
		adIconView = new ImageView(context);
		
		gifView =new LionGifView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// The height is the screen width scaled by the size ratio. For example, a width of 1080
		// with a 2:1 width-to-height size gives 540 pixels.
		int imageH = dm.widthPixels * size.getHeight() / size.getWidth();
		setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, imageH));
		LayoutParams adImageParams = new LayoutParams(LayoutParams.MATCH_PARENT, imageH);
		addView(imageView, adImageParams);
		
		LayoutParams adGifParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(gifView, adGifParams);
		gifView.setVisibility(GONE);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		addView(closeButton, layoutParams);
		// 5 dp of padding enlarges the close button's touch area around its icon.
		int marin=DensityUtils.dip2px(this.context, 5);
		closeButton.setPadding(marin, marin, marin, marin);
		closeButton.setImageResource(R.drawable.tm_close);
		
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams1.leftMargin = layoutParams1.bottomMargin=DensityUtils.dip2px(this.context, 5);
		addView(adIconView, layoutParams1);
		adIconView.setImageResource(R.drawable.tm_ad_icon);
		
		imageView.setOnClickListener(this);
		gifView.setOnClickListener(this);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCloseClick();
				}
				setVisibility(GONE);
			}
		});
		imageView.setLoadCallback(new ImageLoadCallback() {
			
			@Override
			public void onLoadFailed() {
				if (listener != null) {
					listener.onLoadFailed();
				}
			}
			
			@Override
			public void onLoadSuccess() {
				// Unlike the splash view, a failed load leaves this view hidden and does not close
				// anything.
				if (imageView != null) {
					setVisibility(VISIBLE);
				}
				// Exposure is reported here only when a response exists. The gif path below
				// reports even without one.
				if (response != null) {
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
		});
		gifView.setLoadCallback(new ImageLoadCallback() {
			
			@Override
			public void onLoadFailed() {
				if (listener != null) {
					listener.onLoadFailed();
				}
			}
			
			@Override
			public void onLoadSuccess() {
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
		});
		setVisibility(GONE);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The exact spec built here is passed as the height, keeping the view at the size ratio
		// for whatever width it is given.
		int imageH = MeasureSpec.getSize(widthMeasureSpec) * size.getHeight() / size.getWidth();
		int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(imageH, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, newWidthMeasureSpec);
	}
	@Override
	public void loadAd(int adType) {
		if (adRequest == null) {
			adRequest = new AdRequest.Builder(context).adType(adType).build();
		}
		if (TextUtils.isEmpty(adRequest.getAppKey()) || TextUtils.isEmpty(adRequest.getAdslotId())) {
			throw new IllegalStateException("app_key or adslot_id not set");
		}
		loader = new AdLoader(new LionResponse.ResponseParser(), new AdLoadListener() {
			
			@Override
			public void onHide() {
				setVisibility(GONE);
			}
			
			@Override
			public void onFailure(String reason) {
				Logger.getInstance().log(reason);
				if (listener != null) {
					listener.onFailedToReceiveAd();
				}
			}
			
			@Override
			public void onSuccess(Response result) {
				// A null result is silently ignored. The view stays GONE and no listener call is
				// made.
				if (null == result) {
					return;
				}
				if(result instanceof LionResponse) {
					response = (LionResponse) result;
					clicked = false;
					String img_url = response.getImg_url();
					if (!TextUtils.isEmpty(img_url) && imageView != null) {
						if (img_url.endsWith(".gif") && gifView!=null) {
							// The gif path makes the view visible before loading. The image path
							// waits for its load callback.
							setVisibility(VISIBLE);
							imageView.setVisibility(GONE);
							gifView.setVisibility(VISIBLE);
							gifView.setGifUrl(UrlUtils.normalize(img_url));
						}else {
							if (gifView != null) {
								gifView.setVisibility(GONE);
							}
							imageView.setVisibility(VISIBLE);
							imageView.loadImage(UrlUtils.normalize(img_url),R.drawable.default_image_background);
						}
					}
					if (null != closeButton) {
						if(response.isAd_close_visible()){
							closeButton.setVisibility(VISIBLE);
						}else {
							closeButton.setVisibility(GONE);
						}
					}
					if (null != adIconView) {
						if (response.isAd_icon_visible()) {
							adIconView.setVisibility(VISIBLE);
						}else {
							adIconView.setVisibility(GONE);
						}
					}
				}
			}
		}, context);
		loader.load(adRequest);
	}
	/**
	 * 设置广告更新频率, 数值小于0时抛出异常, 为0时停止更新. 默认60s
	 * @param adUpdateInterval 秒
	 */
	private void setAdUpdateInterval(int adUpdateInterval) {
		if (adUpdateInterval < 0) {
			throw new IllegalArgumentException("delaySeconds cannot be negative");
		}
		this.adUpdateInterval = adUpdateInterval;
		if (adUpdateInterval == 0) { // 如果是0,停止更新
			stopCountdown();
		}
	}
	private void stopCountdown() {
		cancelTask();
	}
	private void cancelTask() {
		if (handler!=null && countdownTask != null) {
			handler.removeCallbacks(countdownTask);
		}
	}
	@Override
	public void destroy() {
		if (imageView!=null) {
			imageView.release(true);
			imageView = null;
		}
		// Once the children are removed, this instance cannot show an ad again.
		removeAllViews();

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
	@Override
	public void setAdListener(LionListener adListener) {
		listener = adListener;
	}
	@Override
	public void onClick(View v) {
		// Clicks count only after an ad response has arrived and the view is visible. A GONE view,
		// for example after close, ignores taps.
		if(response == null) {
			return;
		}
		if (getVisibility() != VISIBLE) { 
			return;
		}
		if (listener != null) {
			listener.onAdClick();
		}
		LionActivity.start(getContext(), UrlUtils.normalize(response.getClick_url()));
		// Only the first click is reported for this view's lifetime. Each tap still opens the
		// landing page.
		if (!clicked) {
			report(1); // 上报对应点击事件
			clicked = true;
		}
		
	}
	/**
	 * 上报事件
	 * @param event 0 展示, 1点击
	 */
	private void report(int event) {
		// The event type is sent as a string: "0" for an exposure and "1" for a click.
		ReportRequest reportRequest = new ReportRequest.Builder(context)
		.eventType(String.valueOf(event))
		.data1(data1)
		.data2(data2)
		.clickUrl(clickUrl)
		.adslotId(adslotId)
		.activityId(activityId)
		.requestId(requestId)
		.build();
		if (reporter == null) {
			reporter = new AdReporter(new LionResponse.ResponseParser(), new AdStatusListener() {
				@Override
				public void onFailure(String reason) {
				}
				@Override
				public void onSuccess() {
				}
			}, context);
		}
		reporter.report(reportRequest);
	}
}
