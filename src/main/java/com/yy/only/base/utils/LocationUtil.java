/*
 * Location helper built on static shared state: one callback, one listener, one handler and one
 * timeout task. requestLocation picks the best enabled provider, registers the listener for
 * updates and posts the timeout for 8 seconds. Each live fix goes to the callback and cancels the
 * timeout; if no fix comes, LocationTimeoutTask reports a last known location. The listener stays
 * registered after a fix until stopLocation removes it along with the timeout.
 */
package com.yy.only.base.utils;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;

public class LocationUtil {

	/**
	 * Holds the last non-null callback given; a request with a null callback keeps the previous
	 * one. Both the listener and the timeout task read it.
	 */
	static LocationCallback callback;

	private static LocationListener locationListener = new LocationListenerImpl();

	/**
	 * Created when the class loads, so it binds to the looper of that thread; the class must first
	 * be used on a thread that has a looper.
	 */
	private static Handler timeoutHandler = new Handler();

	private static Runnable timeoutRunnable = new LocationTimeoutTask();

	private static LocationManager getLocationManager(Context context) {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static Location getNetworkLastLocation(Context context) {
		final LocationManager locationManager = getLocationManager(context);
		if (lacksLocationPermission()) {
			return null;
		}
		// Returns null when permission is lacking or the network provider is off.
		return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
	}

	public static Location getBestLastLocation(Context context, Criteria criteria) {
		Location location;
		final LocationManager locationManager = getLocationManager(context);
		// enabledOnly is true, so only providers that are currently on are considered; a null
		// criteria falls back to a default Criteria.
		String provider = locationManager.getBestProvider(criteria != null ? criteria : new Criteria(), true);
		if (TextUtils.isEmpty(provider)) {
			// If no enabled provider matches, the network provider is tried; it yields null when
			// it is disabled.
			location = getNetworkLastLocation(context);
		} else {
			if (lacksLocationPermission()) {
				return null;
			}
			location = locationManager.getLastKnownLocation(provider);
			// If the chosen provider has no cached fix, the other of network and GPS is tried. For
			// example, best provider gps with nothing cached returns the network's last fix, if
			// there is one.
			if (location == null) {
				if (provider.equals(LocationManager.NETWORK_PROVIDER)) {
					location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				} else if (provider.equals(LocationManager.GPS_PROVIDER)) {
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
			}
		}
		return location;
	}

	public static void requestLocationUpdates(Context context, String provider, long minTime, float minDistance, LocationCallback locationCallback) {
		if (locationCallback != null) {
			callback = locationCallback;
		}
		if (locationListener == null) {
			locationListener = new LocationListenerImpl();
		}

		// A missing provider, or only the passive one, is reported as a disabled provider and
		// nothing is registered.
		if (provider == null || provider.equals(LocationManager.PASSIVE_PROVIDER)) {
			if (callback != null) {
				callback.onLocationError(BaseApplication.getInstance().getString(R.string.location_provider_disable));
			}
			return;
		}

		final LocationManager locationManager = getLocationManager(context);
		if (lacksLocationPermission()) {
			if (callback != null) {
				callback.onLocationError(AppUtils2.getAppNamedString(context,R.string.without_location_permission));
			}
			return;
		}
		try {
			// Updates are delivered on the calling thread's looper, so this must run on a thread
			// that has one. Any exception, such as an unknown provider name, is reported as a
			// provider error.
			locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
		} catch (Exception e) {

			if (callback != null) {
				callback.onLocationError(BaseApplication.getInstance().getString(R.string.location_provider_error));
			}
		}

	}

	public static void requestLocation(LocationCallback callback) {
		Context context = BaseApplication.getInstance();
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
		final LocationManager locationManager = getLocationManager(context);
		String bestProvider = locationManager.getBestProvider(criteria, true);
		DebugLog.logInfo("LocationUtil", "best provider ：" + bestProvider);
		// Minimum interval 5000 ms and minimum distance 0 m, so updates are limited by time only.
		requestLocationUpdates(context, bestProvider, 5000, 0, callback);
		// The timeout is posted even when the request above returned early, so the fallback still
		// runs after 8 s.
		timeoutHandler.postDelayed(timeoutRunnable, 8000);
	}

	public static void stopLocation() {
		Context context = BaseApplication.getInstance();
		if (locationListener != null) {
			final LocationManager locationManager = getLocationManager(context);
			if (lacksLocationPermission()) {
				return;
			}
			locationManager.removeUpdates(locationListener);
		}
		timeoutHandler.removeCallbacks(timeoutRunnable);
	}

	private static boolean lacksLocationPermission() {
		return PermissionHelper.isAnyPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Receives either a location or a localized error message. Either can be called more than once
	 * per request, because updates keep coming until stopLocation.
	 */
	public interface LocationCallback {
		void onLocation(Location location);

		void onLocationError(String info);
	}

	private static class LocationListenerImpl implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			DebugLog.logInfo("LocationUtil", "location info ：" + location.toString());
			// Every update reaches the callback; the first one also cancels the pending timeout,
			// and later removals do nothing.
			if (callback != null) {
				callback.onLocation(location);
			}
			timeoutHandler.removeCallbacks(timeoutRunnable);

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {
			// Disabling the provider reports an error but leaves the listener registered.
			DebugLog.logInfo("LocationUtil", provider + "provider is disable");
			if (callback != null) {
				callback.onLocationError(BaseApplication.getInstance().getString(R.string.location_provider_disable));
			}
		}
	}
}
