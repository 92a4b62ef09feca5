/*
 * Shows the day of the week, date, time, temperature and a weather icon on a DIY stage, inside a
 * layout chosen from PluginLayoutStyles.styles. Picking a layout inflates fresh views and replaces
 * the content view. When that view is added while the element is on a stage, a hierarchy listener
 * reapplies the time, color, typeface, scale and icon. Two timer tasks post messages to a
 * main-looper handler: one refreshes the time every 10 seconds, the other refreshes the weather
 * every hour. Weather comes from the network when WeatherUtil reports it stale and from the cache
 * otherwise. save and restore convert the scale between stage width and screen width.
 */
package com.yy.only.base.diy.element.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.DateUtil;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.LocaleUtil;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.utils.WeatherUtil;
import com.yy.only.base.utils.WeatherUtil.ForecastCallback;
import com.yy.only.base.utils.WeatherUtil.ForecastResult;
import com.yy.only.base.utils.WeatherUtil.Result;
import com.yy.only.base.utils.WeatherUtil.Result.Weather;
import com.yy.only.base.view.NoneDefaultPaddingTextView;
import com.yy.only.base.view.PluginLayoutStyles;
import com.yy.only.base.view.PluginLayoutStyles.PluginLayoutStyle;
import com.yy.only.diy.model.GeneralPluginElementModel;
import com.yy.only.diy.model.Model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;

public class GeneralPluginElement extends BaseDiyElement implements LocationManager2.LocationChangeListener {
	/**
	 * Message codes for mTimerHandler, sent by the two timer tasks scheduled in onAttachStage.
	 */
	private static final int UPDATE_TIME = 0;
	private static final int UPDATE_ICON = 1;
	
	ImageView mWeatherImageView;
	NoneDefaultPaddingTextView mTemperatureText;
	final String DEFAULT_TEMPERATURE_TEXT = "25\u00B0C";
	private NoneDefaultPaddingTextView mWeekText;
	private NoneDefaultPaddingTextView mDateText;
	private NoneDefaultPaddingTextView mTimeText;
	private ImageView mStripRightLine;
	private ImageView mStripLeftLine;
	private ImageView mNormalLine;
	private LinearLayout mContentLayout;
	
	private Subscription mSubscription;
	/**
	 * Icon currently shown; it is saved into the model and re-applied after every layout change.
	 */
	int mWeatherIconResId = R.drawable.general_big_02d;
	int mColor = Color.WHITE;
	int mTypefaceId = 0;
	/**
	 * Starts at -1 so the constructor's first call to setPatternLayoutIdWidthIndex is not skipped
	 * as "same layout".
	 */
	private int mLayoutIdIndex = -1;
	float mScale = 1.0f;
	private float mTextScale = 1.0f;
	private int mOffsetX;
	private int mOffsetY;
	private static HashMap<Integer, String> sWeekMap;
	private Runnable mUpdateWeatherRunnable;
	private Handler mHandler = new Handler();
	private String mWeatherDesc = "sunny";
	private Timer mTimer;
	/**
	 * When true, the next child-added callback moves the element back to the position and margins
	 * of its layout style.
	 */
	private boolean mResetPos = false;
	/**
	 * True while the current views have not been scaled; setScale sets it to false and
	 * generateLayout sets it back to true.
	 */
	private boolean mScaleEnable = true;
	static final float DEFAULT_SIMPLE_OFFSET_V_RADIO = 0.265625f;// 170/640
	static final float DEFAULT_NORMAL_OFFSET_V_RADIO = 0.265625f;
	public static final float MAX_TEXT_SCALE = 2;
	public static final float MIN_TEXT_SCALE = 0.2f;

	public GeneralPluginElement(Context context) {
		super(context, 133);
		// Must run before setColor and setTypefaceId, because those methods dereference the views
		// that generateLayout creates.
		setPatternLayoutIdWidthIndex(0, false);
		setRemovable(true);
		setHorizontalTranslatable(true);
		setVerticalTranslatable(true);
		setSelectable(true);
		getElementView().addIconButton(R.drawable.icon_move_button, Gravity.BOTTOM | Gravity.RIGHT, null);
		setColor(Color.WHITE);
		setTypefaceId(0);

		mTimer = new Timer();
		LocationManager2.getInstance().addLocationListener(this);
	}

	public void setPatternLayoutIdWidthIndex(int layoutIdIndex, boolean resetPosition) {
		// Indexes outside the styles array are ignored, and so is the style already in use, which
		// keeps the current views and their scale.
		if (layoutIdIndex > PluginLayoutStyles.styles.length - 1 || layoutIdIndex < 0)
			return;

		PluginLayoutStyle style = PluginLayoutStyles.styles[layoutIdIndex];
		if (style.type == mLayoutIdIndex)
			return;
		mResetPos = resetPosition;
		mLayoutIdIndex = style.type;
		// The old content is removed first. Adding the new content then fires
		// mElementViewListener, which restyles the fresh views.
		getElementView().removeView(mContentLayout);
		setContentView(generateLayout(style.layoutRes));
	}

	public int getPatternLayoutIdIndex() {
		return mLayoutIdIndex;
	}

	public void setColor(int color) {
		mColor = color;
		mTemperatureText.setTextColor(mColor);
		mWeekText.setTextColor(mColor);
		mDateText.setTextColor(mColor);
		mTimeText.setTextColor(mColor);
		mNormalLine.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		mWeatherImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		// The strip lines exist only in some layouts, since findViewById gives null when the
		// inflated layout lacks them.
		if (mStripRightLine != null) {
			mStripRightLine.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			mStripLeftLine.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
		setModified(true);
	}

	public int getColor() {
		return mColor;
	}

	public int getTypefaceId() {
		return mTypefaceId;
	}

	public void setTypefaceId(int typefaceId) {
		mTypefaceId = typefaceId;

		TypefaceManager manager = TypefaceManager.getInstance(getContext());
		Typeface typeface = manager.getTypeface(mTypefaceId);
		Typeface bold = typeface;
		// With no managed typeface, two bundled fonts are used: the Ultralight one for the time
		// and the Regular one for the other texts.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(),
					"front/System San Francisco Display Ultralight.ttf");
			bold = Typeface.createFromAsset(getContext().getAssets(), "front/System San Francisco Display Regular.ttf");
		}
		mWeekText.setTypeface(bold);
		mTemperatureText.setTypeface(bold);
		mDateText.setTypeface(bold);
		// Layout 4 uses the heavier face for the time as well.
		bold = mLayoutIdIndex == 4 ? bold : typeface;
		mTimeText.setTypeface(bold);
		setModified(true);
	}

	public void setTextScale(float scale) {
		// Values outside 0.2 to 2 are ignored, and mTextScale is left unchanged.
		if (scale < MIN_TEXT_SCALE || scale > MAX_TEXT_SCALE)
			return;
		// Scaled sizes already hold the old text scale, so only the change is applied: a 30px size
		// at textScale 1.5 becomes 20px at 1, and stays 30px when 1.5 is set again. A layout that
		// setScale has not scaled yet gets the text scale from setScale.
		float change = mScaleEnable ? 1f : scale / mTextScale;
		mTextScale = scale;
		mWeekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mWeekText.getTextSize() * change);
		mTemperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				mTemperatureText.getTextSize() * change);
		mTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTimeText.getTextSize() * change);
		mDateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDateText.getTextSize() * change);
	}

	public float getTextScale() {
		return mTextScale;
	}

	public boolean setScale(float scale) {
		// Runs once per inflated layout, because text sizes and margins are multiplied in place
		// and a second pass would compound them. For example, a 20px text with textScale 1.5 and
		// scale 0.5 becomes 15px.
		if (scale < 0.1f || scale > 5f || !mScaleEnable)
			return false;
		mScaleEnable = false;
		mScale = scale;
		setTextLayoutScale(mWeekText, mScale);
		setTextLayoutScale(mTemperatureText, mScale);
		setTextLayoutScale(mTimeText, mScale);
		setTextLayoutScale(mDateText, mScale);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWeatherImageView.getLayoutParams();
		setImageScale(mWeatherImageView, layoutParams.height, layoutParams.width, mScale);
		setImageScale(mNormalLine, ScreenUtils.dpToPx(72.0f), ScreenUtils.dpToPx(1.0f), mScale);
		setImageScale(mStripLeftLine, ScreenUtils.dpToPx(19.0f), ScreenUtils.dpToPx(1.0f), mScale);
		setImageScale(mStripRightLine, ScreenUtils.dpToPx(19.0f), ScreenUtils.dpToPx(1.0f), mScale);
		// Padding is rebuilt from a fixed 12dp base, so it does not depend on the padding already
		// set.
		int padding = (int) (ScreenUtils.dpToPx(12.0f) * mScale);
		mContentLayout.setPadding(padding, padding, padding, padding);
		mContentLayout.requestLayout();
		return true;
	}

	private void setTextLayoutScale(TextView view, float scale) {
		if (view == null)
			return;
		// Both scales are folded into the current pixel size, which is why setTextScale later
		// applies only the ratio of old to new.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * mTextScale * scale);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (layoutParams != null) {
			layoutParams.topMargin = (int) (layoutParams.topMargin * scale);
			layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * scale);
			layoutParams.leftMargin = (int) (layoutParams.leftMargin * scale);
			layoutParams.rightMargin = (int) (layoutParams.rightMargin * scale);
		}
		view.requestLayout();
	}

	private void setImageScale(View view, int height, int width, float scale) {
		if (view == null)
			return;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (layoutParams != null) {
			// Size is taken from the base values the caller passes, but margins are multiplied in
			// place by mScale. Callers pass mScale, so both use the same factor.
			layoutParams.height = (int) (height * scale);
			layoutParams.width = (int) (width * scale);
			layoutParams.leftMargin = (int) (layoutParams.leftMargin * mScale);
			layoutParams.rightMargin = (int) (layoutParams.rightMargin * mScale);
			layoutParams.topMargin = (int) (layoutParams.topMargin * mScale);
			layoutParams.bottomMargin = (int) (layoutParams.bottomMargin * mScale);
			// A width that truncates to 0, such as 2px at scale 0.3 giving 0.6, becomes 1px so the
			// line stays visible.
			if (layoutParams.width < 1) {
				layoutParams.width = 1;
			}
		}
		view.requestLayout();
	}

	@Override
	public boolean doScale(float scale, float degress) {
		return setScale(scale);
	}

	@Override
	public int getZOrder() {
		return 3;
	}

	@Override
	public int getPreferredX(int offsetX) {
		return 0;
	}

	@Override
	public int getPreferredY(int offsetY) {
		// A 1280px-high screen gives -(int)(1280 × 0.265625) = -340.
		return -(int) (ScreenUtils.getScreenHeight() * DEFAULT_SIMPLE_OFFSET_V_RADIO);
	}

	@Override
	public Model save(BitmapSaveBatch bitmaps, Set<Integer> typefaceIds) {
		GeneralPluginElementModel model = new GeneralPluginElementModel();
		Stage stage = getStage();
		ElementModelBinder.saveModel(getElementView(), model, stage.getWidth(), stage.getHeight());
		// The scale is stored relative to the full screen width. For example, 1.0 on a 540px stage
		// with a 1080px screen is saved as 2.0; mScale itself stays.
		float savedScale = mScale * ScreenUtils.getScreenWidth() / stage.getWidth();
		model.setColor(mColor);
		model.setTypefaceId(mTypefaceId);
		model.setScale(savedScale);
		model.setTextScale(mTextScale);
		model.setDrawableId(mWeatherIconResId);
		model.setPatterLayoutIndex(mLayoutIdIndex);
		// The caller's set collects every typeface id the saved elements use.
		typefaceIds.add(mTypefaceId);

		super.baseSave(model);
		return model;
	}

	@Override
	public void restore(Model model, BitmapLoader bitmapLoader, Stage stage) {
		GeneralPluginElementModel pModel = (GeneralPluginElementModel) model;
		ElementModelBinder.applyModel(getElementView(), pModel, stage.getWidth(), stage.getHeight());
		int typeFaceId = 0;
		int type = pModel.getTypefaceId();
		if (TypefaceManager.getInstance(getContext()).isAvailable(type)) {
			typeFaceId = type;
		}
		float ts = pModel.getTextScale();
		// A stored text scale of 0 or less becomes 1. The value is computed here but is not
		// applied in this method.
		float textScale = ts > 0 ? ts : 1.0f;
		float scale = pModel.getScale();
		// Reverses the conversion in save: 2.0 saved, restored on a 540px stage with a 1080px
		// screen, gives 2.0 × 540 / 1080 = 1.0. A stored 0 means 1.0.
		scale = scale == 0.0f ? 1.0f : scale * stage.getWidth() / ScreenUtils.getScreenWidth();
		int color = pModel.getColor();
		// A stored color of 0 is read as white, so fully transparent black cannot be restored.
		color = color == 0 ? Color.WHITE : color;
		int patternLayoutId = pModel.getPatterLayoutIndex();
		// -1 means the model has no index; the style is then looked up from the model's stored
		// layout, falling back to style 0.
		if (patternLayoutId == -1) {
			PluginLayoutStyle layoutStyle = DiyLaunchUtils.findPanelItem(pModel.getPatterLayout());
			patternLayoutId = layoutStyle == null ? 0 : layoutStyle.type;
		}
		// The layout is set first, so color and typeface go onto the new views, and setTypefaceId
		// sees the new mLayoutIdIndex for its layout-4 check.
		setPatternLayoutIdWidthIndex(patternLayoutId, false);
		setColor(color);
		setTypefaceId(typeFaceId);
		mWeatherImageView.setImageResource(mWeatherIconResId);
		if (scale != mScale)
			setScale(scale);
		super.baseRestore(model);
	}

	@Override
	public void onStateChanged(int state) {
		// Only state 1 triggers a weather refresh.
		if (state == 1) {
			updateWeatherInfoIfNeeded();
		}
	}

	@Override
	public void onAttachStage(Stage stage) {
		getElementView().setOnHierarchyChangeListener(mElementViewListener);
		// java.util.Timer runs its tasks on its own thread, so the tasks only post messages and
		// the UI work happens in mTimerHandler. First run after 1s, then every 10s.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mTimerHandler.sendEmptyMessage(UPDATE_TIME);
			}
		}, 1000L, 10000L);
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mTimerHandler.sendEmptyMessage(UPDATE_ICON);
			}
		}, 1000L, 3600000L);
		// Matches the element to the stage size: a 540px stage on a 1080px screen gives scale 0.5.
		setScale((float) stage.getWidth() / ScreenUtils.getScreenWidth());
	}

	@Override
	public void onDetachStage(Stage stage) {
		release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}

	private void release() {
		if (mUpdateWeatherRunnable != null) {
			mHandler.removeCallbacks(mUpdateWeatherRunnable);
			mUpdateWeatherRunnable = null;
		}
		getElementView().setOnHierarchyChangeListener(null);
		if (mSubscription != null && mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
		// cancel stops future timer runs, and removeMessages drops messages already posted but not
		// yet handled.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerHandler != null) {
			mTimerHandler.removeMessages(UPDATE_TIME);
			mTimerHandler.removeMessages(UPDATE_ICON);
		}
		// Stops location changes from starting network fetches for an element that has been
		// released.
		LocationManager2.getInstance().removeLocationListener(this);
	}

	final void setWeatherInfo(final Result weather) {
		if (weather == null) {
			return;
		}
		// Posts the work to the application's handler, so the views are updated on that handler's
		// thread and not on the caller's.
		BaseApplication.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				if (weather.weather != null && weather.weather.length >= 1) {
					Weather weatherNow = weather.weather[0];
					int hour = DateUtil.getCurrentHour();
					// The icon comes from the first weather entry, with a night variant chosen
					// from the current hour.
					mWeatherIconResId = WeatherUtil.getWeatherIconRes(getContext(), weatherNow.icon, DateUtil.isNightHour(hour), true);
					mWeatherImageView.setImageResource(mWeatherIconResId);
				}
				if (weather.main != null) {
					if (PreferenceHelper.getBoolean2("PREFS_KEY_TEMPERATURE_UNIT_IS_F", false)) {
						// The input is treated as Celsius: 25°C gives 25 × 9 / 5 + 32 = 77°F. The
						// int cast truncates toward zero, so -3.7 shows as -3.
						double faCel = weather.main.temp * 9.0 / 5.0 + 32;
						mTemperatureText.setText((int) faCel + "\u00B0F");
					} else {
						mTemperatureText.setText((int) weather.main.temp + "\u00B0C");
					}
				}
			}
		});
	}

	private void updateWeatherInfoIfNeeded() {
		if (WeatherUtil.isPluginStale()) {
			updateWeatherInfoFromNet();
		} else {
			getWeatherInfoFromCache();
		}
	}

	private void updateWeatherInfoFromNet() {
		// Layouts 0 and 4 skip weather entirely, so no fetch is made for them.
		if (mLayoutIdIndex == 0 || mLayoutIdIndex == 4) {
			return;
		}
		WeatherUtil.fetchOpenWeatherForecast(new ForecastCallback() {

			@Override
			public void onSuccess(ForecastResult forecastResult) {
				if (forecastResult != null && forecastResult.mCurrentResult != null) {
					setWeatherInfo(forecastResult.mCurrentResult);
					// The last-update time is recorded only when a current result arrived; a
					// failed fetch leaves it unchanged.
					WeatherUtil.setLastPluginUpdate(System.currentTimeMillis());
				}
			}

			@Override
			public void onError(int errorCode) {
				// On any network error, the last cached forecast is shown instead.
				getWeatherInfoFromCache();
			}
		});
	}

	final void getWeatherInfoFromCache() {
		if (mLayoutIdIndex == 0 || mLayoutIdIndex == 4) {
			return;
		}
		ForecastResult forecast = WeatherUtil.loadForecast();
		if (forecast != null && forecast.mCurrentResult != null) {
			setWeatherInfo(forecast.mCurrentResult);
		}
	}

	private ViewGroup.OnHierarchyChangeListener mElementViewListener = new ViewGroup.OnHierarchyChangeListener() {
		@Override
		public void onChildViewRemoved(View parent, View child) {
		}

		@Override
		public void onChildViewAdded(View parent, View child) {
			// While the element is off stage, as during construction, nothing is reapplied;
			// onAttachStage does the scaling later.
			if (getStage() == null)
				return;
			updateTime();
			setColor(mColor);
			setTypefaceId(mTypefaceId);
			// Works because generateLayout set mScaleEnable back to true, so the saved scale is
			// applied once to the fresh views.
			setScale(mScale);
			mWeatherImageView.setImageResource(mWeatherIconResId);
			resetElementViewPositon();

		}
	};
	/**
	 * Bound to the main looper, so the timer messages update views on the UI thread.
	 */
	Handler mTimerHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UPDATE_TIME:
				updateTime();
				break;
			case UPDATE_ICON:
				updateWeatherInfoIfNeeded();
				break;
			default:
				break;
			}
		}
	};

	final void resetElementViewPositon() {
		// The style array is indexed by mLayoutIdIndex, which holds the style's type.
		PluginLayoutStyle layoutStyle = PluginLayoutStyles.styles[mLayoutIdIndex];
		if (mResetPos) {
			getStage().reattachElement(this);
			DiyLaunchUtils.layoutElement(getStage(), this, layoutStyle.gravity, layoutStyle.marginLeft,
					layoutStyle.marginTop, layoutStyle.marginRight);
		}
	}

	private View generateLayout(int paddingLayoutResId) {
		// Fresh views are unscaled, so the next setScale must be allowed to run.
		mScaleEnable = true;
		mContentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(paddingLayoutResId, null);
		mWeatherImageView = (ImageView) mContentLayout.findViewById(R.id.weather_image);
		mWeekText = (NoneDefaultPaddingTextView) mContentLayout.findViewById(R.id.week);
		mTemperatureText = (NoneDefaultPaddingTextView) mContentLayout.findViewById(R.id.temperature);
		mTimeText = (NoneDefaultPaddingTextView) mContentLayout.findViewById(R.id.time);
		mDateText = (NoneDefaultPaddingTextView) mContentLayout.findViewById(R.id.date);
		mNormalLine = (ImageView) mContentLayout.findViewById(R.id.line);
		mStripLeftLine = (ImageView) mContentLayout.findViewById(R.id.strip_left_line);
		mStripRightLine = (ImageView) mContentLayout.findViewById(R.id.strip_right_line);
		// This placeholder shows until a cached or fetched temperature replaces it.
		mTemperatureText.setText(DEFAULT_TEMPERATURE_TEXT);
		updateTime();
		getWeatherInfoFromCache();
		return mContentLayout;
	}

	/**
	 * Synchronized because the weekday map is shared by every instance.
	 */
	final synchronized long updateTime() {
		// The weekday names are built once, from the first caller's context, and reused by all
		// instances.
		if (sWeekMap == null) {
			sWeekMap = new HashMap<Integer, String>();
			Context context = getContext();
			sWeekMap.put(Calendar.SUNDAY, context.getString(R.string.sunday));
			sWeekMap.put(Calendar.MONDAY, context.getString(R.string.monday));
			sWeekMap.put(Calendar.TUESDAY, context.getString(R.string.tuesday));
			sWeekMap.put(Calendar.WEDNESDAY, context.getString(R.string.wednesday));
			sWeekMap.put(Calendar.THURSDAY, context.getString(R.string.thursday));
			sWeekMap.put(Calendar.FRIDAY, context.getString(R.string.friday));
			sWeekMap.put(Calendar.SATURDAY, context.getString(R.string.saturday));
		}
		mWeekText.setText(sWeekMap.get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
		Date date = new Date();
		String timeStr = new SimpleDateFormat("HH:mm").format(date);
		// The Chinese pattern gives, for example, "03-7", which becomes 03 + month text + 7 + day
		// text. Otherwise "MMM-d" gives a short month name such as "Mar-7", shown as "Mar.7".
		String dateStr = new SimpleDateFormat(LocaleUtil.isChineseLocale() ? "MM-d" : "MMM-d").format(date);
		if (!dateStr.isEmpty()) {
			Context context = getContext();
			String[] dateArr = dateStr.split("-");
			if (LocaleUtil.isChineseLocale()) {
				dateStr = dateArr[0] + context.getString(R.string.month) + dateArr[1] + context.getString(R.string.day);
			} else {
				dateStr = dateArr[0] + "." + dateArr[1];
			}
		}
		mTimeText.setText(timeStr);
		mDateText.setText(dateStr);
		// Returns the seconds left in the current minute: 15 at second 45, and 60 at second 0. The
		// callers shown here ignore it.
		return Math.max(0, 60 - Calendar.getInstance().get(Calendar.SECOND));
	}

	@Override
	public void notifyLocationChange() {
		updateWeatherInfoFromNet();
	}
}
