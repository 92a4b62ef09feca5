/*
 * Weather helpers built on location, network and preferences. fetchForecast uses the stored
 * address, or hands the callback to a location request first, then zips a daily forecast and the
 * current weather, each a deferred Observable, into a ForecastResult. fetchOpenWeatherForecast
 * instead sends one HTTP GET for the current weather. Forecasts can be cached as JSON in
 * preferences and read back only while fresh: updated less than three hours ago, for a saved city
 * that equals the current address description. Icon codes map to drawable names with day or night
 * variants.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.storage.PreferenceHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import rx.Observable;

public class WeatherUtil {

	/**
	 * Substitutions applied to icon codes before a drawable name is built; codes absent from the
	 * map are used as they are.
	 */
	private static HashMap<String, String> iconMap = new WeatherIconMap();

	/**
	 * Gson binding for a current-weather response; Gson maps JSON keys by field name, so renaming
	 * a field loses its value.
	 */
	public static class Result implements Serializable {
		public Main main;
		public Wind wind;
		public Coord coord;
		public Weather[] weather;
		public String cod;

		public static class Main implements Serializable {
			public double temp;
			public double humidity;
			public double pressure;
		}

		public static class Wind implements Serializable {
			public double speed;
			public double deg;
		}

		public static class Weather implements Serializable {
			public int id;
			public String main;
			public String description;
			public String icon;
		}

		public static class Coord implements Serializable {
			public double lon;
			public double lat;
		}
	}

	public interface ForecastCallback {
		void onSuccess(ForecastResult ForecastResult);

		void onError(int errorCode);
	}

	/**
	 * This object is what saveForecast writes and loadForecast restores, so every nested type must
	 * stay serialisable by Gson.
	 */
	public static class ForecastResult implements Serializable {
		public DailyResult mDailyResult;
		public HourResult mHourResult;
		public Result mCurrentResult;

		public ForecastResult(HourResult hourResult, DailyResult dResult, Result rt) {
			mDailyResult = dResult;
			mHourResult = hourResult;
			mCurrentResult = rt;
		}
	}

	public static class DailyResult implements Serializable {
		public String cod;
		/**
		 * List here names the nested class below, not java.util.List.
		 */
		public List[] list;

		public static class City implements Serializable {
			public int id;
			public String name;
		}

		public static class List implements Serializable {
			public Temp temp;
			/**
			 * Unlike in Result, these numeric values are kept as strings.
			 */
			public String pressure;
			public String humidity;
			public Weather[] weather;
			public String speed;
			public String deg;
			public String clouds;
			public String rain;


			public static class Temp implements Serializable {
				public double day;
				public double min;
				public double max;
				public double night;
				public double eve;
				public double morn;
			}

			public static class Weather implements Serializable {
				public String id;
				public String main;
				public String description;
				public String icon;

			}
		}
	}


	public static class HourResult implements Serializable {
		public String cod;
		public int cnt;
		public List[] list;

		public static class List implements Serializable {
			public Main main;
			public Weather[] weather;
			public Clouds clouds;
			public Wind wind;
			/**
			 * dt_txt keeps the JSON key's spelling so Gson can bind it by name.
			 */
			public String dt_txt;


			public static class Main implements Serializable {
				public double temp;
				public double temp_min;
				public double temp_max;
				public double pressure;
				public double sea_level;
				public double grnd_level;
				public double humidity;
				public double temp_kf;
			}

			public static class Weather implements Serializable {
				public String id;
				public String main;
				public String description;
				public String icon;

			}

			public static class Clouds implements Serializable {
				public String all;
			}

			public static class Wind implements Serializable {
				public String speed;
				public String deg;
			}


		}
	}


	static void saveCity(String city){
		// The stored city is what the is*Stale checks compare with the current address
		// description.
		PreferenceHelper.putString("PREFS_WEATHER_CITY", city);
	}

	public static String getCity() {
		// Until a city is saved, the localized setting_city string is used, so staleness then
		// depends on whether it equals the address description.
		return PreferenceHelper.getString2("PREFS_WEATHER_CITY", BaseApplication.getInstance().getString(R.string.setting_city));
	}

	public static void saveForecast(ForecastResult result) {
		try {
			// A serialisation error is printed and dropped, leaving the previous cache in place.
			PreferenceHelper.putString("PREFS_WEATHER_CACHE", new Gson().toJson(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ForecastResult loadForecast() {
		ForecastResult result = null;
		// A stale cache is not read at all, so the result is null.
		if (isWeatherStale()) {
			return result;
		}
		try {
			final String weatherCache = PreferenceHelper.getString2("PREFS_WEATHER_CACHE", "");
			result = new Gson().fromJson(weatherCache, WeatherUtil.ForecastResult.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void fetchForecast(final ForecastCallback callback) {
		final AddressModel addressModel = LocationManager2.getInstance().getAddress();
		if (addressModel != null) {
			fetchForecastByLocation(addressModel, callback);
		} else {
			// Without a stored address, the callback is wrapped and handed to a location request.
			LocationManager2.getInstance().requestLocation(new LocationWeatherCallback(callback));
		}
	}

	public static void fetchOpenWeatherForecast(final ForecastCallback callback) {
		final AddressModel addressModel = LocationManager2.getInstance().getAddress();
		if (addressModel != null) {
			fetchOpenWeatherByLocation(addressModel, callback);
		} else {
			LocationManager2.getInstance().requestLocation(
					new ForecastAddressCallback(callback));
		}
	}

	static void fetchForecastByLocation(final AddressModel addressModel,
												final ForecastCallback callback) {
		double latitude = addressModel.latitude;
		double longitude = addressModel.longitude;
		Observable<DailyResult> dailyObservable = fetchDailyForecast(latitude, longitude);
		Observable<Result> currentObservable = fetchCurrentWeather(latitude, longitude);
		// zip emits a ForecastResult only after both sources have emitted, and an error in either
		// ends the stream. No scheduler is applied here, so subscribing to both sources starts on
		// the calling thread.
		Observable<ForecastResult> observable = Observable.zip(dailyObservable, currentObservable,
				new ForecastZipFunc(addressModel));
		observable.subscribe(new WeatherSubscriber(callback));
	}

	static void fetchOpenWeatherByLocation(final AddressModel addressModel,
												   final ForecastCallback callback) {
		final double latitude = addressModel.latitude;
		final double longitude = addressModel.longitude;
		// The weather.server system property can replace the base URL. The three slots take
		// latitude, longitude and the raw language code.
		final String api = System.getProperty("weather.server", "http://api.openweathermap.org") + "/data/2.5/weather?lat=%f&lon=%f&appid=YOUR_OPENWEATHERMAP_APP_ID&units=metric&units=metric&lang=%s";
		// Locale.US keeps a dot as the decimal separator, e.g. 31.230000 rather than 31,230000
		// under a German locale.
		final String url = String.format(Locale.US, api, latitude, longitude, LocaleUtil.getLanguageCodeRaw());
		ServerApi.sendGet(url, new WeatherResponseListener(callback));
	}

	private static Observable<DailyResult> fetchDailyForecast(final double latitude,
															  final double longitude) {
		// Observable.create defers the work until subscription; calling these builders alone
		// requests nothing.
		final Observable<DailyResult> observable = Observable.create(new DailyForecastOnSubscribe(latitude, longitude));
		return observable;
	}

	public static Observable<HourResult> fetchHourlyForecast(final double latitude, final double longitude) {
		final Observable<WeatherUtil.HourResult> observable = Observable.create(new HourlyForecastOnSubscribe(latitude, longitude));
		return observable;
	}

	private static Observable<Result> fetchCurrentWeather(final double latitude,
														  final double longitude) {
		final Observable<Result> observable = Observable.create(new CurrentWeatherOnSubscribe(latitude, longitude));
		return observable;
	}

	public static int getWeatherIconRes(Context context, String iconCode, boolean isNight, boolean isMon) {
		int defaultIcon = isMon ? R.drawable.general_big_02d : R.drawable.big_02d; // 02d
		if (TextUtils.isEmpty(iconCode)) {
			return defaultIcon;
		}
		// e.g. "02n" with isNight false becomes "02d" before the map lookup.
		iconCode = adjustIconCode(iconCode, isNight);
		if (iconMap.containsKey(iconCode)) {
			iconCode = iconMap.get(iconCode);
		}
		// e.g. code 02d gives general_big_02d when isMon is true and big_02d otherwise.
		final String resName = isMon ? "general_big_" + iconCode : "big_" + iconCode;
		int resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
		// getIdentifier returns 0 when no drawable has that name, so the default icon is used.
		if (resId == 0) {
			resId = defaultIcon;
		}
		return resId;
	}

	private static String adjustIconCode(String iconCode, boolean isNight) {
		if (!isNight && iconCode.endsWith("n")) {
			// replace changes every occurrence of the letter, not only the last one, e.g. 10n
			// becomes 10d.
			iconCode = iconCode.replace("n", "d");
		}
		if (isNight && iconCode.endsWith("d")) {
			iconCode = iconCode.replace("d", "n");
		}
		return iconCode;
	}

	public static void setLastWeatherUpdate(long time) {
		PreferenceHelper.putLong("KEY_LAST_UPDATE_WEATHER_TIME", time);
	}

	public static long getLastWeatherUpdate() {
		return PreferenceHelper.getLong2("KEY_LAST_UPDATE_WEATHER_TIME", 0L);
	}

	public static void setLastHourUpdate(long time) {
		PreferenceHelper.putLong("KEY_LAST_UPDATE_HOUR_WEATHER_TIME", time);
	}

	public static long getLastHourUpdate() {
		return PreferenceHelper.getLong2("KEY_LAST_UPDATE_HOUR_WEATHER_TIME", 0L);
	}

	public static void setLastPluginUpdate(long time) {
		PreferenceHelper.putLong("KEY_LAST_UPDATE_PLUGIN_WEATHER_TIME", time);
	}

	public static long getLastPluginUpdate() {
		return PreferenceHelper.getLong2("KEY_LAST_UPDATE_PLUGIN_WEATHER_TIME", 0L);
	}

	public static boolean isWeatherStale() {
		// Stale once three or more hours have passed since the last update, e.g. an update at
		// 09:00 is stale from 12:00, or when the saved city differs from the address description.
		// A time never set reads as 0, which is always stale, and a null address description never
		// matches.
		boolean isWeatherTimeStale = System.currentTimeMillis() - getLastWeatherUpdate() >= DateUtils.HOUR_IN_MILLIS * 3; // 3 hours
		boolean isWeatherCityStale = !getCity().equals(LocationManager2.getInstance().getAddressDesc());
		return isWeatherTimeStale || isWeatherCityStale;
	}

	public static boolean isHourStale() {
		// Same rule as isWeatherStale, applied to the hourly timestamp.
		boolean isHourTimeStale = System.currentTimeMillis() - getLastHourUpdate() >= DateUtils.HOUR_IN_MILLIS * 3; // 3 hours
		boolean isHourCityStale = !getCity().equals(LocationManager2.getInstance().getAddressDesc());
		return isHourTimeStale || isHourCityStale;
	}

	public static boolean isPluginStale() {
		// Same rule again, applied to the plugin timestamp.
		boolean isPluginTimeStale = System.currentTimeMillis() - getLastPluginUpdate() >= DateUtils.HOUR_IN_MILLIS * 3; // 3 hours
		boolean isPluginCityStale = !getCity().equals(LocationManager2.getInstance().getAddressDesc());
		return isPluginTimeStale || isPluginCityStale;
	}

}
