/*
 * Draws an editable weather widget showing a condition icon, a temperature and the weekday name.
 * Color and typeface are shared by its parts, and its text and icon size follow two separate scale
 * factors. While attached to a stage, a timer renews the weekday around each midnight. When the
 * stage enters state 1, weather is requested through the lock helper's dispatch callback every six
 * hours. Detaching cancels both timers, and save and restore move color, typeface and both scales
 * to and from WeatherElementModel.
 */
package com.yy.only.base.diy.element.plugin;

import android.Manifest;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.DispatchListener;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.WeatherElementModel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

public class WeatherElement extends BaseDiyElement {
    public static final float MIN_TEXT_SCALE = 0.2f;
    public static final float MAX_TEXT_SCALE = 2.0f;

    private LinearLayout mContentLayout;
    private TextView mTemperatureText;
    private ImageView mWeatherImage;
    private TextView mWeekText;
    private int mColor = 0xffffffff;
    private int mTypefaceId = 0;
    private float mTextScale = 1.0f;

    private Runnable mUpdateWeekRunnable;
    private Runnable mUpdateWeatherRunnable;

    private Handler mHandler = new Handler();
    /**
     * Shared by all instances and built lazily in updateWeek. It is keyed by Calendar.DAY_OF_WEEK,
     * where 1 is Sunday and 7 is Saturday.
     */
    private static HashMap<Integer, String> sWeekMap;
    /**
     * Size factor from pinch scaling, kept apart from the user-set mTextScale. Text size is 28 dp
     * times both factors.
     */
    private float mScale = 1.0f;

    public WeatherElement(Context context) {
        super(context, 128);
        generateLayout();
        setContentView(mContentLayout);
        init();

        setRemovable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setSelectable(true);
        setScalable(true);
    }

    /**
     * Colors both texts and multiplies into the icon so it takes the same tint, then marks the
     * element modified.
     */
    public void setColor(int color) {
        mColor = color;
        mTemperatureText.setTextColor(mColor);
        mWeekText.setTextColor(mColor);
        mWeatherImage.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);

        setModified(true);
    }

    public int getColor() {
        return mColor;
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setTypefaceId(int typeface) {
        mTypefaceId = typeface;
        // Both texts always share one typeface; the id is saved so save can list it among the used
        // typefaces.
        Typeface t = TypefaceManager.getInstance(getContext()).getTypeface(mTypefaceId);
        mWeekText.setTypeface(t);
        mTemperatureText.setTypeface(t);
        setModified(true);
    }

    /**
     * Values outside 0.2 to 2.0 are ignored without error. For example, a text scale of 1.5 with
     * mScale 2, where 28 dp is 84 px, gives 252 px text.
     */
    public void setTextScale(float scale) {
        if (scale < MIN_TEXT_SCALE || scale > MAX_TEXT_SCALE) {
            return;
        }

        mTextScale = scale;
        mWeekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(28) * mTextScale * mScale);
        mTemperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(28) * mTextScale * mScale);
    }

    public float getTextScale() {
        return mTextScale;
    }

    /**
     * Accepts 0.1 to 5.0 and returns false otherwise, so a pinch past the limits changes nothing.
     * The icon's 75 by 67 dp box scales too: at density 3 and scale 1.2 it becomes 270 by 241 px.
     */
    public boolean setScale(float scale) {
        if (scale < 0.1f || scale > 5.0f) {
            return false;
        }
        mScale = scale;
		mWeekText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(28) * mTextScale * mScale);
		mTemperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(28) * mTextScale * mScale);
        ViewGroup.LayoutParams params = mWeatherImage.getLayoutParams();
        if (params != null) {
            params.width = (int) (ScreenUtils.dpToPx(75) * mScale);
            params.height = (int) (ScreenUtils.dpToPx(67) * mScale);
        }
        mWeatherImage.requestLayout();
        return true;
    }

    @Override
    public boolean doScale(float factorX, float factorY) {
        float newScale = mScale * factorX;
        return setScale(newScale);
    }

    @Override
    public Model save(BitmapSaveBatch tbs, Set<Integer> usedTypeface) {
        WeatherElementModel me = new WeatherElementModel();
        ElementModelBinder.saveModel(getElementView(), me, getStage().getWidth(),
                getStage().getHeight());
        me.setColor(mColor);
        me.setTypefaceId(mTypefaceId);
        me.setTextScale(mTextScale);
        me.setScale(mScale);
        usedTypeface.add(mTypefaceId);
        baseSave(me);
        return me;
    }

    @Override
    public void restore(Model model, BitmapLoader loader, Stage stage) {
        WeatherElementModel me = (WeatherElementModel) model;
        ElementModelBinder.applyModel(getElementView(), me, stage.getWidth(),
                stage.getHeight());
        setColor(me.getColor());
        int typeface = me.getTypefaceId();
        if (!TypefaceManager.getInstance(getContext()).isAvailable(typeface)) {
            typeface = 0;
        }
        setTypefaceId(typeface);
        float textScale = me.getTextScale();
        if (textScale == 0) {
            textScale = 1;
        }
        setTextScale(textScale);
        float scale = me.getScale();
        if (scale == 0) {
            scale = 1;
        }
        setScale(scale);
        baseRestore(model);
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        // Weather updates start only when the state becomes 1.
        if (state == 1) {
            updateWeatherAndScheduleNextUpdate();
        }
    }

    @Override
    public void onAttachStage(Stage stage) {
        updateWeekAndScheduleNextUpdate();
    }

    @Override
    public void onDetachStage(Stage stage) {
        if (mUpdateWeekRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeekRunnable);
            mUpdateWeekRunnable = null;
        }

        if (mUpdateWeatherRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeatherRunnable);
            mUpdateWeatherRunnable = null;
        }
    }

    /**
     * Cancels any pending week timer before posting a new one, so repeated calls leave a single
     * chain of updates.
     */
    final void updateWeekAndScheduleNextUpdate() {
        long next = updateWeek();
        if (mUpdateWeekRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeekRunnable);
        }
        mUpdateWeekRunnable = new Runnable() {
            @Override
            public void run() {
                updateWeekAndScheduleNextUpdate();
            }
        };
        mHandler.postDelayed(mUpdateWeekRunnable, next);
    }

    final void updateWeatherAndScheduleNextUpdate() {
        // Six hours, which is 21,600,000 ms.
        final long next = 6 * 60 * 60 * 1000;
        boolean hasLocationPermission = AppUtils2.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        // In state 1 without fine-location permission it neither requests nor reschedules, so the
        // chain stops until the next state change. With no stage attached, it proceeds.
        if (getStage() != null && getStage().getState() == 1 && !hasLocationPermission) {
            return;
        }
        requestUpdateWeather();
        if (mUpdateWeatherRunnable != null) {
            mHandler.removeCallbacks(mUpdateWeatherRunnable);
        }
        mUpdateWeatherRunnable = new Runnable() {
            @Override
            public void run() {
                updateWeatherAndScheduleNextUpdate();
            }
        };
        mHandler.postDelayed(mUpdateWeatherRunnable, next);
    }

    private void generateLayout() {
        mContentLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.weather_plugin_layout, null);

        mWeatherImage = (ImageView) mContentLayout.findViewById(R.id.weather);
        mWeekText = (TextView) mContentLayout.findViewById(R.id.week);
        mTemperatureText = (TextView) mContentLayout.findViewById(R.id.temperature);
    }

    private void init() {
        // Temporary pending for the actual weather info
        mWeatherImage.setImageResource(R.drawable.weather_cloudy_sunny);
        mTemperatureText.setText("25" + "\u00B0" + "C");
    }

    private void requestUpdateWeather() {
        // The result comes back asynchronously through onWeatherLiveUpdated and is passed on with
        // its arguments swapped into onWeatherInfoUpdate's order.
        BaseApplication.getInstance().getLockHelper().dispatch(new DispatchListener.DispatchCallback() {

            @Override
            public void onWeatherLiveUpdated(String temperature, int weatherCode) {
                onWeatherInfoUpdate(weatherCode, temperature);
            }
        });
    }

    /**
     * Returns the milliseconds left until midnight. At 10:30:00 this is 13 h, plus 29 min, plus 60
     * s, which is 48,600 s or 48,600,000 ms. At 23:59:59 it is 1000 ms.
     */
    private synchronized long updateWeek() {
        if (sWeekMap == null) {
            sWeekMap = new HashMap<Integer, String>();
            sWeekMap.put(1, "Sunday");
            sWeekMap.put(2, "Monday");
            sWeekMap.put(3, "Tuesday");
            sWeekMap.put(4, "Wednesday");
            sWeekMap.put(5, "Thursday");
            sWeekMap.put(6, "Friday");
            sWeekMap.put(7, "Saturday");
        }

        mWeekText.setText(sWeekMap.get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));
        long tm0 = (23 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) * 60 * 60
                + (59 - Calendar.getInstance().get(Calendar.MINUTE)) * 60
                + (60 - Calendar.getInstance().get(Calendar.SECOND));
        tm0 *= 1000;
        return tm0;
    }

    final void onWeatherInfoUpdate(int weatherCode, String temperature) {
        int id = imageResourceFromWeatherDescriptionString(weatherCode);
        mWeatherImage.setImageResource(id);
        mTemperatureText.setText(temperature + "\u00B0C");
    }

    /**
     * Codes 0 to 5 map to their own icons; any other code falls back to the cloudy-sunny icon.
     */
    private static int imageResourceFromWeatherDescriptionString(int desc) {
        switch (desc) {
            case 0:
                return R.drawable.weather_sunny;
            case 1:
                return R.drawable.weather_cloudy_sunny;
            case 2:
                return R.drawable.weather_cloudy;
            case 3:
                return R.drawable.weather_rain;
            case 4:
                return R.drawable.weather_snow;
            case 5:
                return R.drawable.weather_fog;
            default:
                return R.drawable.weather_cloudy_sunny;
        }
    }

    @Override
    public void screenOn() {
        updateWeek();
    }
}
