/*
 * Handles the ticks of a periodic interval. While the tick is below 20 it repeats KeyguardUtil's
 * dismiss and disable calls, and then it unsubscribes itself. At the 50 ms interval KeyguardUtil
 * uses, this lasts about one second.
 */
package com.yy.only.base.utils;

import android.util.Log;

import rx.Subscriber;

final class  KeyguardTimerSubscriber extends Subscriber<Object>  {

	@Override public void onNext(Object aLong) {
		// Interval emits Long counts starting at 0.
		onTick((Long)aLong);
	}

	@Override public void onCompleted() {

	}

	@Override public void onError(Throwable e) {
		unsubscribe();
		e.printStackTrace();
	}

	public void onTick(Long aLong) {
		if (aLong < 20) {
			Log.i("KeyguardUtil", aLong + "");
			KeyguardUtil.dismissKeyguardReflective();
			KeyguardUtil.keyguardLock.disableKeyguard();
		} else {
			Log.i("KeyguardUtil", "unsubscribe");
			unsubscribe();
		}
	}
}
