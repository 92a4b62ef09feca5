/*
 * Reports the active connection as a small numeric type and the Wi-Fi signal as a level, with
 * fallback values when nothing is connected or the lookup fails.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	/**
	 * 返回当前网络连接类型
	 * 
	 * @param context
	 * @return 1=wifi 2=2G 3=3G 4=4G 其他为-1
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NInfo = connMgr.getActiveNetworkInfo();
		if (NInfo != null) {
			switch (NInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE: {
				// Only EDGE, GPRS and CDMA map to 2, and only LTE maps to 4; every other mobile
				// subtype, unknown ones included, counts as 3.
				switch (NInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					return 2;
				case TelephonyManager.NETWORK_TYPE_LTE:
					return 4;
				default:
					return 3;
				}
			}
			case ConnectivityManager.TYPE_WIFI:
				return 1;
			default:
				break;
			}
		}
		return -1;
	}

	public static int getWifiLevel(Context context, int numLevels) {
		if (context == null) {
			return 0;
		}
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			// A null BSSID means no access point is associated, which gives level 0; otherwise
			// calculateSignalLevel buckets the RSSI into 0 to numLevels - 1.
			if (wInfo != null && wInfo.getBSSID() != null) {
				return WifiManager.calculateSignalLevel(wInfo.getRssi(),
						numLevels);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
