/*
 * PushModel subtype that carries the loaded ad controller, so the notification item built by
 * LockScreenAdManager can reach the ad.
 */
package com.yy.only.base.notification;

import com.yy.only.base.manager.AdManager;

public class LockScreenAdModel extends PushModel {
	private AdManager.AdController mINativeAd;

	public LockScreenAdModel(AdManager.AdController iNativeAd) {
		mINativeAd = iNativeAd;
	}

	public AdManager.AdController getINativeAd() {
		return mINativeAd;
	}
}
