package com.yy.only.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.yy.only.base.ad.provider.AdProvider;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.DispatchListener;
import com.yy.only.base.manager.LocationProvider;
import com.yy.only.base.manager.NewsPusher;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.KeyguardUtil;
import com.yy.only.base.utils.NetworkImageManager;

/**
 * Base of the app's Application: holds the single instance, a main-thread handler and the
 * activity in front, and leaves the ad, location and push parts to the flavour's subclass.
 * onStart and onStop are run by ConfigManager each time a config is applied.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;

    private Handler handler;
    private Activity currentActivity;
    private final Session session = new Session();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        NetworkImageManager.init(this);
    }

    public Handler getHandler() {
        return handler;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Session getSession() {
        return session;
    }

    /**
     * The user turns this on or off in the settings; it is on until set.
     */
    public boolean isSystemLockDisabled() {
        return PreferenceHelper.getBoolean2("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", true);
    }

    public void updateKeyguard() {
        if (isSystemLockDisabled()) {
            KeyguardUtil.unlockScreen(this);
        }
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract DispatchListener getLockHelper();

    public abstract LocationProvider getActionManager();

    public abstract AdManager getAdManager();

    public abstract AdProvider getAdProvider();

    public abstract String getDefaultTag();

    public abstract NewsPusher getDeviceManager();

    /**
     * The theme whose lock screen is up, until it is finished.
     */
    public static class Session {
        private String themeId;

        public void start(String themeId) {
            this.themeId = themeId;
        }

        public boolean isActive(String themeId) {
            return this.themeId != null && this.themeId.equals(themeId);
        }

        public void finish() {
            themeId = null;
        }
    }
}
