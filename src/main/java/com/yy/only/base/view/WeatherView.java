package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.WeatherUtil;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The weather page's header: city, current temperature and sky, the next hours and (expanded) the
 * next days, with a gift icon for an ad. While loading it shows a spinner; a failure shows why.
 * Load states: 100 loading, 101 failed, 102 loaded.
 */
public class WeatherView extends LinearLayout {

    public interface WeatherStateListener {
        void loadFinished();
    }

    static final int STATE_LOADING = 100;
    static final int STATE_FAILED = 101;
    static final int STATE_LOADED = 102;

    final TextView cityText;
    final TextView loadingFailedText;
    boolean hasLoaded;
    int loadState = STATE_LOADING;

    private final TextView temperatureText;
    private final TextView descriptionText;
    private final ImageView weatherIcon;
    private final ImageView giftIcon;
    private final LockLoadingView loadingView;
    private final LinearLayout hourlyRow;
    private final LinearLayout dailyList;
    private WeatherStateListener listener;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = ScreenUtils.dpToPx(16);
        setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        cityText = addText(header, 18);
        // A zero-width spacer with weight 1 pushes the gift icon to the right end of the header.
        header.addView(new View(context), new LayoutParams(0, 1, 1));
        giftIcon = new ImageView(context);
        giftIcon.setVisibility(GONE);
        header.addView(giftIcon, new LayoutParams(ScreenUtils.dpToPx(40), ScreenUtils.dpToPx(40)));
        addView(header);

        LinearLayout current = new LinearLayout(context);
        current.setGravity(Gravity.CENTER_VERTICAL);
        weatherIcon = new ImageView(context);
        current.addView(weatherIcon, new LayoutParams(ScreenUtils.dpToPx(48), ScreenUtils.dpToPx(48)));
        temperatureText = addText(current, 40);
        descriptionText = addText(current, 14);
        addView(current);

        loadingView = new LockLoadingView(context);
        addView(loadingView, new LayoutParams(ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(30)));
        loadingFailedText = addText(this, 14);

        hourlyRow = new LinearLayout(context);
        addView(hourlyRow);
        dailyList = new LinearLayout(context);
        dailyList.setOrientation(VERTICAL);
        dailyList.setVisibility(GONE);
        addView(dailyList);
        // The view starts in the loading state with hasLoaded false, so the spinner shows and the
        // forecast stays hidden until refresh binds data.
        updateLoadingState();
    }

    private TextView addText(LinearLayout parent, int sizeSp) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setPadding(ScreenUtils.dpToPx(4), 0, ScreenUtils.dpToPx(4), 0);
        parent.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setListener(WeatherStateListener listener) {
        this.listener = listener;
    }

    public void setGiftClickListener(OnClickListener listener) {
        giftIcon.setOnClickListener(listener);
    }

    public ImageView getGiftIcon() {
        return giftIcon;
    }

    /** Shows the gift icon with the image at the address; an empty address hides it. */
    public void setGiftImage(String url) {
        if (TextUtils.isEmpty(url)) {
            giftIcon.setImageDrawable(null);
            giftIcon.setVisibility(GONE);
            return;
        }
        giftIcon.setVisibility(VISIBLE);
        // The icon is made visible before Picasso finishes loading, so it may show empty until the
        // image arrives.
        Picasso.with(getContext()).load(url).into(giftIcon);
    }

    /** Shows or hides the days' forecast under the hours. */
    public void setExpanded(boolean expanded) {
        dailyList.setVisibility(expanded ? VISIBLE : GONE);
    }

    /**
     * Shows the cached forecast while it is fresh and the network has not changed; otherwise
     * loads the forecast and the hours again.
     */
    public void refresh(boolean isNetworkChanged) {
        // A network change skips the cache, so the forecast is fetched again.
        WeatherUtil.ForecastResult cached = isNetworkChanged ? null : WeatherUtil.loadForecast();
        if (cached != null) {
            cityText.setText(WeatherUtil.getCity());
            hasLoaded = true;
            bindCurrentWeather(cached.mCurrentResult);
            bindHourly(cached.mHourResult);
            bindDaily(cached.mDailyResult);
            loadState = STATE_LOADED;
            updateLoadingState();
        } else {
            loadState = STATE_LOADING;
            updateLoadingState();
            WeatherUtil.fetchForecast(new WeatherCallback(this));
        }
        AddressModel address = LocationManager2.getInstance().getAddress();
        // Hours are fetched on their own whenever an address is known and the network changed,
        // nothing was cached, the cached hours are missing, or they are stale. With no address
        // they are not fetched here.
        if (address != null && (isNetworkChanged || cached == null || cached.mHourResult == null
                || WeatherUtil.isHourStale())) {
            WeatherUtil.fetchHourlyForecast(address.latitude, address.longitude)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HourForecastSubscriber(this));
        }
    }

    /** Shows the spinner, the failure text or the forecast as the load state says. */
    final void updateLoadingState() {
        boolean loading = loadState == STATE_LOADING;
        if (loading) {
            loadingView.setVisibility(VISIBLE);
            loadingView.startAnimation();
        } else {
            loadingView.stopAnimation();
            loadingView.setVisibility(GONE);
        }
        loadingFailedText.setVisibility(loadState == STATE_FAILED ? VISIBLE : GONE);
        // Content shows only when data has been bound and no load is running. A failure after an
        // earlier success keeps the old forecast visible beside the failure text.
        int content = hasLoaded && !loading ? VISIBLE : GONE;
        temperatureText.setVisibility(content);
        descriptionText.setVisibility(content);
        weatherIcon.setVisibility(content);
        hourlyRow.setVisibility(content);
        // Fires after both success and failure, on every call that is not in the loading state.
        if (!loading && listener != null) {
            listener.loadFinished();
        }
    }

    private String temperature(double celsius) {
        // Fahrenheit when the preference is set: 20.5 °C gives 20.5*9/5+32 = 68.9, shown as 68°F.
        // The int cast truncates toward zero, so -0.5 °C shows as 0°C.
        if (PreferenceHelper.getBoolean2("PREFS_KEY_TEMPERATURE_UNIT_IS_F", false)) {
            return (int) (celsius * 9.0 / 5.0 + 32) + "\u00B0F";
        }
        return (int) celsius + "\u00B0C";
    }

    private static boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Night is 18:00 to 05:59 on the device clock. It picks the icon variant for the current
        // weather.
        return hour < 6 || hour >= 18;
    }

    final void bindCurrentWeather(WeatherUtil.Result result) {
        if (result == null) {
            return;
        }
        if (result.main != null) {
            temperatureText.setText(temperature(result.main.temp));
        }
        if (result.weather != null && result.weather.length > 0) {
            descriptionText.setText(result.weather[0].description);
            weatherIcon.setImageResource(WeatherUtil.getWeatherIconRes(getContext(), result.weather[0].icon,
                    isNight(), false));
        }
    }

    /** One column an hour: time ("HH:mm" of dt_txt) and temperature, at most eight. */
    final void bindHourly(WeatherUtil.HourResult result) {
        // Old columns are removed first, so a null result leaves the row empty rather than stale.
        hourlyRow.removeAllViews();
        if (result == null || result.list == null) {
            return;
        }
        // At most eight columns, each with equal weight across the row.
        for (int i = 0; i < result.list.length && i < 8; i++) {
            WeatherUtil.HourResult.List hour = result.list[i];
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            // Characters 11 to 15 hold HH:mm in a "yyyy-MM-dd HH:mm:ss" text. A missing or shorter
            // text shows an empty time.
            String time = hour.dt_txt != null && hour.dt_txt.length() >= 16 ? hour.dt_txt.substring(11, 16) : "";
            addText(column, 12).setText(time);
            addText(column, 14).setText(hour.main != null ? temperature(hour.main.temp) : "");
            hourlyRow.addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** One row a day: the day's sky and its lowest and highest temperature. */
    final void bindDaily(WeatherUtil.DailyResult result) {
        // Old rows are removed first, so a null result leaves the list empty.
        dailyList.removeAllViews();
        if (result == null || result.list == null) {
            return;
        }
        for (WeatherUtil.DailyResult.List day : result.list) {
            LinearLayout row = new LinearLayout(getContext());
            String sky = day.weather != null && day.weather.length > 0 ? day.weather[0].description : "";
            addText(row, 14).setText(sky);
            if (day.temp != null) {
                addText(row, 14).setText(temperature(day.temp.min) + " / " + temperature(day.temp.max));
            }
            dailyList.addView(row);
        }
    }
}
