/*
 * Unlocks a keyguard that has no secure lock. unlockScreen creates the shared KeyguardManager and
 * KeyguardLock once and cancels any earlier retry run. On API 16 and up, when the keyguard is
 * showing but not secure, it starts a 50 ms interval on a new thread whose KeyguardTimerSubscriber
 * repeats the dismissal; below API 16 it disables the keyguard once. keyguardLock is
 * package-visible because that subscriber uses it.
 */
package com.yy.only.base.utils;

import android.app.KeyguardManager;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class KeyguardUtil {
	private static KeyguardManager keyguardManager;
	static KeyguardManager.KeyguardLock keyguardLock;
	private static Subscription unlockSubscription;

	public static void unlockScreen(Context context) {

		try {
			if (keyguardManager == null || keyguardLock == null) {
				keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
				keyguardLock = keyguardManager.newKeyguardLock("OnlyLock");
			}
			// Cancelling first keeps only one retry sequence running when unlockScreen is called
			// again quickly.
			if (unlockSubscription != null && !unlockSubscription.isUnsubscribed()) {
				DebugLog.logInfo("KeyguardUtil", "unsubscribe");
				unlockSubscription.unsubscribe();
			}
			// isKeyguardLocked and isKeyguardSecure exist only from API 16, hence the split.
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				if (!keyguardManager.isKeyguardSecure() && keyguardManager.isKeyguardLocked()) {
					unlockSubscription = Observable.interval(50L, TimeUnit.MILLISECONDS, Schedulers.newThread()).subscribe(new KeyguardTimerSubscriber());
				}
			} else {
				keyguardLock.disableKeyguard();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Calls the hidden window manager service obtained through reflection.
	public static void dismissKeyguardReflective() {
		// Runs only on API 18 through 25 and does nothing elsewhere; reflection errors are printed
		// and swallowed.
		if (android.os.Build.VERSION.SDK_INT >= 18 && android.os.Build.VERSION.SDK_INT <= 25) {
			try {
				Class wmgCls = Class.forName("android.view.WindowManagerGlobal");
				Method windowManagerLoaderMethod = wmgCls.getMethod("getWindowManagerService");
				// The receiver passed to invoke is ignored for a static method, so passing the
				// class works.
				android.view.IWindowManager iwm = (android.view.IWindowManager) windowManagerLoaderMethod.invoke(wmgCls);
				iwm.getClass().getMethod("dismissKeyguard").invoke(iwm);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
