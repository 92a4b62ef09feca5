/*
 * Singleton that owns the app's floating windows: a task progress panel, a recent-task button,
 * setting-click tips, a countdown hint and an alert hint. The progress panel and the top-bar form
 * of the recent-task button are added straight to the system WindowManager, with layout params
 * built once and reused. The other views show and hide themselves. The mode field remembers which
 * recent-task form was shown last, so dismissRecentTaskButton hides the matching one. Window types
 * depend on SDK level and overlay permission.
 */
package com.yy.only.base.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.accessibility.Protect.Task;
import com.yy.only.base.accessibility.TaskProgressView;
import com.yy.only.base.utils.PermissionHelper;
import com.yy.only.base.utils.RomUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.PopupButtonView;
import com.yy.only.base.view.SettingAlertToast;
import com.yy.only.base.view.SettingClickToast;
import com.yy.only.base.view.SettingClickTipsController;
import com.yy.only.base.view.SettingRecentTaskView;
import com.yy.only.base.view.FloatingTimeDownToast;

import java.util.List;

public class TaskOverlayManager {

    private static TaskOverlayManager instance = null;

    /**
     * Fetched once from the application in the constructor; later null checks guard its use.
     */
    private WindowManager windowManager;

    /**
     * Built on the first showTaskProgress and then reused, so the window type chosen then stays
     * fixed even if overlay permission changes later.
     */
    private WindowManager.LayoutParams taskLayoutParams;

    /**
     * Created once; removeTaskProgress only detaches it, so the next show attaches the same
     * instance again.
     */
    private TaskProgressView taskProgressView;

    /**
     * Built only when a new top bar is created while these params are still null; they stay set
     * after the bar itself is cleared.
     */
    private WindowManager.LayoutParams settingLayoutParams;

    private PopupButtonView popupButton;

    /**
     * Cleared on hide, so each show after a hide builds a new top bar.
     */
    private SettingRecentTaskView recentTaskView;

    private SettingClickTipsController bubbleView;

    /**
     * Replaced by a new toast on every showFloatView; only the latest one can be hidden.
     */
    private SettingClickToast floatView;

    /**
     * Replaced on every showLockHint after the old one is hidden.
     */
    private FloatingTimeDownToast lockHintView;

    /**
     * Created once and reused; only its message changes between shows.
     */
    private SettingAlertToast hintView;

    /**
     * 0 means the top bar was shown last and 1 the popup button; -1 before any show makes dismiss
     * do nothing.
     */
    private int mode = -1;//mode 被用来标识使用哪个模块，popup or true button

    public static synchronized TaskOverlayManager getInstance() {
        if (instance == null) {
            instance = new TaskOverlayManager();
        }
        return instance;
    }

    private TaskOverlayManager() {
        initWindowManager();
    }

    private void initWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * Resets the panel to the waiting tips, zero progress and the given tasks, and makes it
     * visible. It is attached only if it is not already attached, and is returned so the caller
     * can drive the progress.
     */
    public TaskProgressView showTaskProgress(List<Task> tasks) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        if (taskLayoutParams == null) {
            taskLayoutParams = new WindowManager.LayoutParams();
            // Example: API 23 without permission gives a toast window, API 25 a system alert
            // whatever the permission, and API 26 or later an application overlay. Pre-KitKat, and
            // KitKat to M with permission, also get a system alert.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M &&
                    !PermissionHelper.canDrawOverlays(context)) {
                taskLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                taskLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                taskLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            taskLayoutParams.format = PixelFormat.TRANSLUCENT;
            // Not focusable and not touch modal: the panel takes no key focus, and touches outside
            // it go to the windows behind.
            taskLayoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            taskLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            taskLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // KitKat and later hide the status and navigation bars in sticky immersive mode; older
            // releases only request fullscreen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                taskLayoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                taskLayoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
        }
        if (taskProgressView == null) {
            taskProgressView = new TaskProgressView(context);
            taskProgressView.setFeedbackVisible(false);
        }
        taskProgressView.setTips(context.getString(R.string.auto_fix_wait_tips));
        taskProgressView.animateProgress(0);
        taskProgressView.setTasks(tasks);
        taskProgressView.setVisibility(View.VISIBLE);
        // Attaches only when detached, with no parent and no window token. removeViewImmediate
        // runs first, and its expected failure on an unattached view is just logged. Only
        // BadTokenException is caught from addView, and the view is then returned even though it
        // is not on screen.
        if (taskProgressView.getParent() == null && taskProgressView.getWindowToken() == null) {
            try {
                windowManager.removeViewImmediate(taskProgressView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                windowManager.addView(taskProgressView, taskLayoutParams);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
        return taskProgressView;
    }


    /**
     * Detaches the panel only if it has a parent and keeps the instance for the next show; any
     * exception is logged.
     */
    public void removeTaskProgress() {
        try {
            if (taskProgressView != null) {
                if (windowManager != null) {
                    if (taskProgressView.getParent() != null) {
                        windowManager.removeView(taskProgressView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes visibility only; it neither attaches nor detaches the window and does nothing before
     * the first show.
     */
    public void showProgressView() {
        Log.i("czc", "mTaskProgressView is showing");
        if (taskProgressView != null) {
            taskProgressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressView() {
        Log.i("czc", "mTaskProgressView is hide");
        if (taskProgressView != null) {
            taskProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is used only on Marshmallow or earlier, off MIUI, and without overlay permission.
     * Example: API 22 off MIUI without permission gives mode 1, the same device on MIUI gives mode
     * 0, and API 28 gives mode 0.
     */
    public void showRecentTaskButton(int taskCount, View.OnClickListener listener) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && !RomUtils.isMiui()
                && !PermissionHelper.canDrawOverlays(BaseApplication.getInstance())) {
            mode = 1;
            showPopupButton(taskCount, listener);
        } else {
            mode = 0;
            showSettingRecentTask(taskCount, listener);
        }
    }

    /**
     * mode is not reset, so a second dismiss repeats the same hide.
     */
    public void dismissRecentTaskButton() {
        if (mode == 0) {
            hideSettingRecentTask();
        } else if (mode == 1) {
            hidePopupButton();
        }
    }

    /**
     * 显示popupButton
     */
    private void showPopupButton(int taskCount, View.OnClickListener listener) {
        // Created once and reused; its own show handles the window.
        if (popupButton == null) {
            Context context = BaseApplication.getInstance().getApplicationContext();
            popupButton = new PopupButtonView(context);
        }
        popupButton.setCount(taskCount);
        popupButton.setClickListener(listener);
        popupButton.show();
    }

    /**
     * 隐藏popupButton
     */
    private void hidePopupButton() {
        // windowManager is checked here though the popup hides itself.
        if (popupButton != null && windowManager != null) {
            popupButton.hide();
        }
    }

    /**
     * 显示recentTask button ->使用setting的动画
     */
    private View showSettingRecentTask(int taskCount, View.OnClickListener listener) {
        // The view and, if absent, its layout params are created together; a view cleared by
        // hideSettingRecentTask is rebuilt with the kept params.
        if (recentTaskView == null) {
            Context context = BaseApplication.getInstance().getApplicationContext();
            recentTaskView = new SettingRecentTaskView(context);
            if (settingLayoutParams == null) {
                settingLayoutParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    settingLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    settingLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                }
                settingLayoutParams.format = PixelFormat.TRANSLUCENT;
                // Laid out in screen without limits at the top edge, full screen width and 70dp
                // high. The width is the screen width when the params were created and is not
                // updated later.
                settingLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                settingLayoutParams.gravity = Gravity.TOP;
                settingLayoutParams.width = ScreenUtils.getScreenWidth();
                settingLayoutParams.height = ScreenUtils.dp2px(70.0F);
                settingLayoutParams.x = 0;
                settingLayoutParams.y = 0;
            }
        }
        recentTaskView.updateCount(taskCount);
        recentTaskView.setOnContainerClickListener(listener);
        recentTaskView.setVisibility(View.VISIBLE);
        // Same attach pattern as the progress panel: a logged removal first, then addView with
        // only BadTokenException caught.
        if (recentTaskView.getParent() == null && recentTaskView.getWindowToken() == null) {
            try {
                windowManager.removeViewImmediate(recentTaskView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                windowManager.addView(recentTaskView, settingLayoutParams);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
        return recentTaskView;
    }

    /**
     * 隐藏recentTask button ->使用setting的动画
     */
    private void hideSettingRecentTask() {
        // Stops the countdown and detaches the bar before clearing the field. If removeView
        // throws, the exception is logged and the field stays set, so the next show reuses that
        // view.
        try {
            if (recentTaskView != null && windowManager != null) {
                recentTaskView.stopCountDown();
                recentTaskView.setVisibility(View.INVISIBLE);
                windowManager.removeView(recentTaskView);
                recentTaskView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示设置点击提示浮窗
     */
    public void showFloatView(int tipIndex) {
        // Hides both tip forms first. Oreo and later without overlay permission get the bubble
        // controller; everything else gets the toast.
        if (floatView != null) {
            floatView.hide();
        }
        if (bubbleView != null) {
            bubbleView.hideTips();
        }
        BaseApplication application = BaseApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Settings.canDrawOverlays(application)) {
            bubbleView = new SettingClickTipsController(application);
            bubbleView.setTipIndex(tipIndex);
            bubbleView.showTips();
        } else {
            floatView = new SettingClickToast(application);
            floatView.setTipIndex(tipIndex);
            floatView.show();
        }
    }

    /**
     * 隐藏设置点击提示浮窗
     */
    public void hideFloatView() {
        if (floatView != null) {
            floatView.hide();
        }
        if (bubbleView != null) {
            bubbleView.hideTips();
        }
    }

    /**
     * 显示倒计时浮窗
     */
    public void showLockHint(int count, View.OnClickListener listener) {
        // Each call hides the previous countdown and creates a new one, so only the newest can be
        // hidden later.
        if (lockHintView != null) {
            lockHintView.hide();
        }
        lockHintView = new FloatingTimeDownToast(BaseApplication.getInstance().getApplicationContext());
        lockHintView.setCountdown(count);
        lockHintView.setClickListener(listener);
        lockHintView.show();
    }

    /**
     * 隐藏倒计时浮窗
     */
    public void hideLockHint() {
        // Keeps the reference; the next showLockHint hides it again before replacing it.
        if (lockHintView != null) {
            lockHintView.hide();
        }
    }

    /**
     * 显示提示浮窗
     */
    public void showHint(String hint) {
        // Created on first use and reused; each call sets the new message before showing.
        if (hintView == null) {
            hintView = new SettingAlertToast(BaseApplication.getInstance().getApplicationContext());
        }
        hintView.setMessage(hint);
        hintView.show();
    }

    /**
     * 隐藏提示浮窗
     */
    public void hideHint() {
        if (hintView != null) {
            hintView.hide();
        }
    }
}
