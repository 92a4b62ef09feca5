/*
 * Shows the lock_screen_fail layout while LockScreenManager reports the device locked. If it is
 * not locked, the activity posts its own finish. Otherwise it shows a report button, registers
 * itself with the manager and schedules one check 1000 ms later. Back presses are swallowed, and
 * hideContainer and hideAndRemoveContainer let other code take the screen away.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.StatusBarUtils;

public class LockScreenActivity extends BasicActivity {
    /**
     * Bound to the looper of the thread that builds the activity. It carries the deferred finish,
     * the delayed close and the fail check.
     */
    private Handler handler4 = new Handler();

    /**
     * initScheduled keeps the fail check posted at most once per instance; started records that
     * scheduling was asked for.
     */
    boolean initScheduled = false;
    boolean started = false;
    private boolean dismissed = false;
    View container;

    private View reportView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v("LockScreenTag", "LockScreenActivity.onCreate");
        super.onCreate(savedInstanceState);
        if (!LockScreenManager.getInstance().isLocked()) {
            // finish is posted rather than called, so onCreate returns normally first.
            handler4.post(new LockScreenFinishRunnable(LockScreenActivity.this));
        } else {

            // The show-when-locked and dismiss-keyguard flags are added only when the app's
            // system-lock setting is disabled and the device has no secure keyguard.
            if (BaseApplication.getInstance().isSystemLockDisabled() && !LockScreenUtils.isDeviceSecure()) {
                setSecureFlag(false);
            }

            setContentView(R.layout.lock_screen_fail);
            reportView = findViewById(R.id.lock_screen_report);
            container = findViewById(R.id.container);
            reportView.setOnClickListener(new FixWindowPermissionClickListener(this));
            ReportHelper.reportOnce("run_by_lockscreen");

            LockScreenManager.getInstance().setActivity(this);

            scheduleFailCheck();
        }
    }

    public void hideContainer() {
        container.setVisibility(View.GONE);
        // The container disappears at once, and the activity finishes 500 ms later with no
        // transition animation.
        handler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 500L);
    }

    public void hideAndRemoveContainer() {
        container.setVisibility(View.GONE);
        // removeAllViews clears every child of the container's parent, not just the container
        // itself.
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeAllViews();
        }
    }

    final void reportFloatingFail() {
        LockScreenUtils.dismissLockScreen("FLOATING_WINDOW_FAIL");
    }

    private void scheduleFailCheck() {
        started = true;
        if (!initScheduled) {
            initScheduled = true;

            handler4.postDelayed(new LockScreenFailCheckRunnable(this), 1000L);

        }
    }

    /**
     * Left empty so a back press never leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    void setSecureFlag(boolean isSecure) {
        // false adds both window flags; true clears both.
        if (!isSecure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("LockScreenTag", "LockScreenActivity.onDestroy");
    }

    @Override
    protected void setStatusBarColor2() {
        // The status bar uses the transparent color resource.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }
}
