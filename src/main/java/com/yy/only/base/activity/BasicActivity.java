/*
 * Base class for the app's screens. Each one finishes itself on a locale-change broadcast, starts
 * the push agent on create, and picks full-screen or a tinted status bar whenever a layout id is
 * set. Between resume and pause it reports the page to analytics under its simple class name and
 * is recorded as the application's current activity. It also offers helpers to hide the soft
 * keyboard or post delayed show/focus work.
 */
package com.yy.only.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.StatusBarUtils;

public abstract class BasicActivity extends FragmentActivity {

    private FinishReceiver finishReceiver;

    /**
     * Created with the activity on the main thread, so posted runnables run on the main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishReceiver = new FinishReceiver();
        // Paired with the unregister in onDestroy; screens close on a language change and are
        // reopened with the new resources.
        registerReceiver(finishReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.onAppStart();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The window mode is chosen on every call, before the layout is inflated.
        if (AppUtils2.shouldUseFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setStatusBarColor2();
        }
        super.setContentView(layoutResID);
    }

    /**
     * Subclasses may override this to use another color or skip tinting.
     */
    protected void setStatusBarColor2() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        finishReceiver = null;
        // A screen that started another may be destroyed after that one resumed and took its place.
        if (BaseApplication.getInstance().getCurrentActivity() == this) {
            BaseApplication.getInstance().setCurrentActivity(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = getClass().getName();
        // Example: "com.yy.only.base.activity.BasicActivity" gives "BasicActivity"; a name without
        // a dot gives the whole name, since lastIndexOf returns -1.
        MobclickAgent.onPageStart(name.substring(name.lastIndexOf('.') + 1));
        MobclickAgent.onResume(this);
        BaseApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String name = getClass().getName();
        MobclickAgent.onPageEnd(name.substring(name.lastIndexOf('.') + 1));
        MobclickAgent.onPause(this);
        // Cleared on every pause, so the application's current activity is only set while some
        // screen is resumed.
        BaseApplication.getInstance().setCurrentActivity(null);
    }

    public void hideSoftInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showSoftInputMethod(View v) {
        // The 500 ms delay is fixed; showViewDelayed takes the delay from the caller.
        handler.postDelayed(new ShowSoftInputRunnable(this, v),
                500L);
    }

    public void showViewDelayed(View v, long delay) {
        handler.postDelayed(new FocusSoftInputRunnable(this, v), delay);
    }

    /**
     * Finishes on any broadcast it gets; it is only registered for locale changes.
     */
    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BasicActivity.this.finish();
        }
    }
}
