/*
 * Fallback that LocationUtil posts 8 seconds after requestLocation and cancels when a live fix
 * arrives. It looks up the best last known location under the same criteria and passes it to the
 * registered callback. If there is no location, nothing is reported.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.util.Log;

import com.yy.only.base.BaseApplication;

final class LocationTimeoutTask implements Runnable {
	@Override
	public void run() {
		Log.i("LocationUtil", "post delay");
		Context context = BaseApplication.getInstance();
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
		Location location = LocationUtil.getBestLastLocation(context, criteria);
		if (location != null) {
			if (LocationUtil.callback != null) {
				LocationUtil.callback.onLocation(location);
			}
		}
	}
}
