/*
 * Shows a themed lock screen as an overlay window. The constructor inflates a vertical drawer
 * holding a Stage restored from the theme's StageModel plus a ToolPanel. showWindow then adds that
 * drawer and a status-bar-height mask through WindowManager. The lock element reports input to
 * onPasswordSubmitted, which on success calls Callback.onUnlocked. playUnlockFeedback vibrates,
 * plays a sound and fades the drawer out, with WindowAlphaUpdater and WindowHideListener finishing
 * the hide, while dismissWindow removes both views and destroys the Stage. Package-private
 * listener classes read and write the package-private fields directly, so every call is expected
 * on one thread.
 */
package com.yy.only.base.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.diy.NotificationArea;
import com.yy.only.base.diy.PagedElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.diy.element.lock.LockElementListener;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.secondscreen.view.ToolPanel;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.view.ToolPanelGuideView;
import com.yy.only.base.view.VerticalDrawerLayout;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;

/**
 * NOT thread safe.
 */
public class LockScreenWindow implements LockElementListener, ToolPanel.PanelCallback, VerticalDrawerLayout.DrawerListener {
    /**
     * Stored password, read once in initStage; a password changed later is not seen by this
     * instance.
     */
    private String password;
    /**
     * Both window param sets are built on the first showWindow and then reused, so the status bar
     * height and window type chosen then stay fixed for later shows.
     */
    private WindowManager.LayoutParams systemWindowParams;
    private WindowManager.LayoutParams maskWindowParams;
    private View maskView;
    private ToolPanelGuideView guideView;
    VerticalDrawerLayout drawerLayout;
    private FrameLayout stageContainer;
    private ToolPanel toolPanel;
    Stage stage;
    private LockElement lockElement;
    MediaPlayer mediaPlayer;
    RelativeLayout toastLayout;
    private TextView toastText;
    private ValueAnimator toastAnimator;
    /**
     * Set by a successful showWindow; cleared when the hide animation ends or is cancelled, or by
     * dismissWindow.
     */
    boolean showing;
    private ValueAnimator hideAnimator;
    /**
     * Consecutive wrong submissions; from the second one the forget button is shown, and the count
     * resets on success or in playUnlockFeedback.
     */
    private int wrongCount = 0;
    /**
     * Element Y captured by ElementScrollListener on its first call, and restored whenever the
     * notification area height drops to 0.
     */
    int savedY = 0;
    boolean firstScroll = true;
    private Context context;
    private String themeId;
    private Callback callback;
    private WindowManager mWindowManager;

    @Override
    public View getPanelView() {
        return drawerLayout;
    }

    @Override
    public void collapsePanel() {
        if (drawerLayout != null) {
            drawerLayout.close();
        }
    }

    /**
     * Closes the drawer, then, with no password set, dismisses the whole lock screen as a normal
     * unlock. With a password, it only returns the lock element to its first page, so the password
     * must still be entered.
     */
    @Override
    public void dismissPanel() {
        drawerLayout.close();
        if (!PasswordUtils.hasPassword()) {
            LockScreenManager.getInstance().dismissLockScreen("NORMAL_UNLOCK");
        } else if (stage != null) {
            PagedElement element = (PagedElement) stage.findElementByType(DiyLaunchUtils.getLockElementType());
            if (element != null) {
                element.showFirstPage();
            }
        }
    }

    /**
     * Opening switches the tool panel's ad banner on, refreshes its lines and stops the guide
     * animation; onDrawerClosed switches the banner off again.
     */
    @Override
    public void onDrawerOpened(View view) {
        toolPanel.updateAdBanner(true);
        toolPanel.refreshLines();
        if (guideView != null) {
            guideView.stopAnimation();
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        toolPanel.updateAdBanner(false);
    }

    /**
     * Builds the whole view tree at once, but nothing is attached to a window until showWindow.
     */
    public LockScreenWindow(Context context, String themeId, Callback callback) {
        this.context = context;
        this.themeId = themeId;
        this.callback = callback;
        NetworkImageManager.init(context);
        mWindowManager = (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        initStage();
    }

    private void initStage() {
        Log.v("LockScreenTag", "LockScreenWindow.initStage begin");
        LayoutInflater inflater = LayoutInflater.from(context);
        StageModel stageModel = null;
        // Inflated with no parent; the drawer becomes a top-level window only when showWindow adds
        // it to WindowManager.
        drawerLayout = (VerticalDrawerLayout) inflater.inflate(R.layout.layout_lock_screen, null);
        stageContainer = (FrameLayout) drawerLayout.findViewById(R.id.stage_container);
        toolPanel = (ToolPanel) drawerLayout.findViewById(R.id.tool_panel);
        // Setup that needs measured views is deferred to LockScreenLayoutListener, which calls
        // drawerLayout.initViews after layout.
        drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LockScreenLayoutListener(this));
        drawerLayout.setDrawerListener(this);
        toolPanel.setPanelCallback(this);
        maskView = new View(context);
        int width = ScreenUtils.getDisplayWidth();
        int height = ScreenUtils.getDisplayHeight();
        // The Stage is always sized portrait whatever the current orientation: a 1920x1080 display
        // gives Stage(1080, 1920).
        int min = Math.min(width, height);
        int max = Math.max(width, height);
        stage = new Stage(context, min, max);
        stage.setState(1);

        // Add Stage
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ViewGroup stageView = stage.getContainer();
        stageView.setId(R.id.lock_screen_stage_view);
        stageContainer.addView(stageView, params);

        BitmapLoader loader = new BitmapLoader(StoragePaths.getThemeDirFor(themeId));
        ThemeModel themeModel = ThemeManager.getInstance().findThemeById(themeId);
        if (themeModel != null) {
            stageModel = themeModel.getStageModel();
        }
        password = PasswordUtils.loadPassword();

        // Restoration is tried a second time when the first attempt leaves the stage container
        // with no children. A second failure is left as is and shows up through hasStage.
        stage.restorePaged(stageModel, loader);
        if (stageView.getChildCount() == 0) {
            // Restore if failed.
            stage.restorePaged(stageModel, loader);
        }

        // The lock element, when present, reports submissions and reset requests to this window. A
        // paged one also drives drawer draggability through StageSwitchListener and is moved by
        // notification area changes.
        lockElement = (LockElement) stage.getLockElement();

        if (lockElement != null) {
            lockElement.setState3(2);
            lockElement.setLockListener(this);
            if (lockElement instanceof PagedElement) {
                PagedElement pagedLockElement = (PagedElement) lockElement;
                pagedLockElement.setListener(new StageSwitchListener(this));
                bindElementScroll(pagedLockElement);
            }
        }

        // add guide view
        if (!PreferenceHelper.getBoolean2("PREFERENCE_KEY_HAS_SHOW_TOOL_PANEL_GUIDE", false)) {
            guideView = new ToolPanelGuideView(context);
            guideView.startAnimation();
            stageContainer.addView(guideView);
            PreferenceHelper.putBoolean("PREFERENCE_KEY_HAS_SHOW_TOOL_PANEL_GUIDE", true);
        }

        Log.v("LockScreenTag", "LockScreenWindow.initStage end");
    }

    private void bindElementScroll(PagedElement element) {
        if (element == null) {
            return;
        }

        // Expects the paged element to contain a type-256 child that is a NotificationArea; its
        // height changes reach ElementScrollListener.
        NotificationArea notificationArea = (NotificationArea) element.getElementByType(256);
        notificationArea.setListener(new ElementScrollListener(this, element));
    }

    public boolean hasStage() {
        // True only when restoration produced children, the same test initStage uses to retry;
        // false once dismissWindow has nulled the stage.
        return stage != null && stage.getContainer() != null && stage.getContainer().getChildCount() != 0;
    }

    public boolean isViewAttached() {
        // A drawer hidden by the unlock fade is still attached but GONE, so this returns false for
        // it.
        return drawerLayout != null && drawerLayout.getParent() != null && drawerLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isWindowShowing() {
        return showing;
    }

    /**
     * Full teardown: ends the theme session if it is active, removes the mask and drawer windows,
     * detaches this listener from the lock element and destroys the Stage. Unlike
     * playUnlockFeedback, which only hides, this leaves stage null, and showWindow needs the
     * stage.
     */
    public void dismissWindow() {
        if (BaseApplication.getInstance().getSession().isActive(themeId)) {
            BaseApplication.getInstance().getSession().finish();
        }

        if (maskView != null && maskView.getParent() != null) {
            mWindowManager.removeView(maskView);
        }

        if (drawerLayout != null && drawerLayout.getParent() != null) {
            Log.v("LockScreenTag", "LockScreenWindow.dismissFloatingWindow removeView");
            mWindowManager.removeView(drawerLayout);

            // Logged only; a drawer still attached after removeView is not retried.
            if (drawerLayout.getParent() != null) {
                Log.v("LockScreenTag", "LockScreenWindow removeView DrawerLayout failed!");
            }
        }
        if (lockElement != null) {
            lockElement.setLockListener(null);
            lockElement = null;
        }
        if (stage != null) {
            stage.destroy();
            stage = null;
        }

        showing = false;
    }

    public void showWindow() {
        Log.d("LockScreenWindow", "showFloatingWindow: ");
        // The mask height comes from the platform status_bar_height dimen, with 50 px used when
        // that resource id is not found.
        int resourceId = BaseApplication.getInstance().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        int statusbarHeight = 50;
        if (resourceId > 0) {
            statusbarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }

        // A running hide must be cancelled before the drawer is made visible, because
        // WindowHideListener's cancel path sets the drawer GONE and showing to false, which would
        // undo this show.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        // The mask is a non-focusable strip across the top, laid out beyond screen limits. It uses
        // TYPE_SYSTEM_ERROR before O and TYPE_APPLICATION_OVERLAY from O on.
        if (maskWindowParams == null) {
            maskWindowParams = new WindowManager.LayoutParams();
            maskWindowParams.width = LayoutParams.MATCH_PARENT;
            maskWindowParams.gravity = Gravity.TOP;
            maskWindowParams.x = 0;
            maskWindowParams.y = 0;
            maskWindowParams.height = statusbarHeight;
            maskWindowParams.flags = LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | LayoutParams.FLAG_NOT_FOCUSABLE;
            maskWindowParams.format = PixelFormat.TRANSLUCENT;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                maskWindowParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                maskWindowParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
            }
        }

        if (systemWindowParams == null) {
            systemWindowParams = new WindowManager.LayoutParams();
            // KitKat through M without overlay permission uses TYPE_TOAST, O and later use
            // TYPE_APPLICATION_OVERLAY, and every other case, including KitKat through M with
            // permission, uses TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M
                    && !PermissionHelper.canDrawOverlays(context)) {
                systemWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                systemWindowParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                systemWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            systemWindowParams.format = PixelFormat.TRANSLUCENT;

            // Show-when-locked plus dismiss-keyguard let the overlay appear over the system
            // keyguard. FLAG_NOT_FOCUSABLE is absent, so the window can take input for the lock
            // element.
            systemWindowParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

            systemWindowParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_NOTHING;

            // Portrait is forced to match the portrait-sized Stage built in initStage.
            systemWindowParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            // From KitKat on, immersive sticky hides both the status and navigation bars; older
            // releases only lay out fullscreen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                systemWindowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            } else {
                systemWindowParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
        }

        // The stage's notification bar follows the user setting (default on), and only where
        // notification access is supported; elsewhere it is left as it was.
        if (AppUtils2.isNotificationAccessSupported()) {
            boolean allowShowNotification = PreferenceHelper.getBoolean2(context.getString(R.string.allow_notification_permission), true);
            if (allowShowNotification) {
                stage.ensureNotificationBar();
            } else {
                stage.removeNotificationBar();
            }
        }

        stage.notifyPreShow();

        try {
            // An attached view, or one with a window token, only needs to become visible again;
            // only a detached view with no token is added. The removeViewImmediate before addView
            // guards against a view still registered, and its exception is only printed.
            if (maskView == null || maskView.getParent() != null || maskView.getWindowToken() != null) {
                if (maskView != null) {
                    maskView.setVisibility(View.VISIBLE);
                }
            } else {
                // First Add, show it
                try {
                    mWindowManager.removeViewImmediate(maskView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mWindowManager.addView(maskView, maskWindowParams);
            }
        } catch (Exception e) {
            DebugLog.error("ShowStatusBarMask Fail");
            e.printStackTrace();
        }

        try {
            // Same reuse-or-add rule as the mask. Only BadTokenException is caught here, and then
            // showing stays false and no session is started.
            if (drawerLayout == null || drawerLayout.getParent() != null || drawerLayout.getWindowToken() != null) {
                Log.v("LockScreenTag", "Lockscreen setVisibility(VISIBLE)");
                drawerLayout.setVisibility(View.VISIBLE);
            } else {
                // First Add, show it
                Log.v("LockScreenTag", "mWindowManager.addView");
                try {
                    mWindowManager.removeViewImmediate(drawerLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mWindowManager.addView(drawerLayout, systemWindowParams);
            }

            showing = true;
            BaseApplication.getInstance().getSession().start(themeId);
        } catch (WindowManager.BadTokenException e) {
            DebugLog.error("ShowFloatWindow Fail");
            e.printStackTrace();
            showing = false;
        }

        // Every show starts with the drawer closed, so the stage rather than the tool panel is in
        // view.
        drawerLayout.close();

        // Shortcut visibility is refreshed only while the tool panel preference (default on) is
        // enabled.
        if (PreferenceHelper.getBoolean2("PREFS_KEY_SHOW_TOOL_PANEL", true)) {
            toolPanel.updateShortcutVisibility();
        }
    }

    @Override
    public void onPasswordSubmitted(String password) {
        if (lockElement == null) {
            return;
        }
        String keyPassword = this.password;
        int elementType = lockElement.getElementType();
        if (elementType == 36 || elementType == 37) {
            keyPassword = convertPasscode(keyPassword);
        }

        if (lockElement.hasLockInput() && !TextUtils.isEmpty(keyPassword) && password.compareTo(keyPassword) != 0) {
            lockElement.startSlideAnimation();
            lockElement.reset();
            wrongCount++;
            // The forget button appears from the second wrong attempt: wrongCount goes 1, then 2,
            // and the button is shown.
            if (wrongCount >= 2) {
                if (lockElement instanceof PagedElement) {
                    PagedElement pagedElement = (PagedElement) lockElement;
                    pagedElement.showForgetButton();
                }
            }
        } else {
            lockElement.onCleared();
            lockElement.reset();
            wrongCount = 0;

            // hide guide for the onlock event after unlock
            if (guideView != null) {
                guideView.stopAnimation();
                stageContainer.removeView(guideView);
                PreferenceHelper.putBoolean("PREFERENCE_KEY_HAS_SHOW_TOOL_PANEL_GUIDE", true);
            }
            // The unlock is only reported through the callback; this method itself does not hide
            // the window.
            if (callback != null) {
                callback.onUnlocked();
            }
        }
    }

    @Override
    public void onPasswordReset() {
        callback.onPasswordReset();
    }

    /**
     * Turns an 8-character value into four numbers by parsing each two-character pair and
     * subtracting '0' (48): "49505152" gives 1, 2, 3, 4, so "1234". Empty input or a non-numeric
     * pair gives "", and any other length is returned unchanged.
     */
    private static String convertPasscode(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        if (source.length() != 8) {
            return source;
        }
        String[] pairs = new String[4];
        pairs[0] = source.substring(0, 2);
        pairs[1] = source.substring(2, 4);
        pairs[2] = source.substring(4, 6);
        pairs[3] = source.substring(6);

        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            try {
                builder.append(Integer.parseInt(pair) - '0');
            } catch (NumberFormatException e) {
                return "";
            }
        }
        return builder.toString();
    }

    /**
     * Vibration and sound are skipped for DELAY_UNLOCK, and otherwise each follows its own setting
     * (both default on). The unlock is then always tracked, the mask hidden and the drawer faded
     * out over 500 ms. Both views stay attached to WindowManager, so a later showWindow only makes
     * them visible again.
     */
    public void playUnlockFeedback(String unlockType) {
        if (!"DELAY_UNLOCK".equals(unlockType)) {
            // Audio play and vibrate can be disabled through Settings.
            boolean vibrateEnabled = PreferenceHelper.getBoolean2(context.getString(R.string.vibrate_effect), true);
            if (vibrateEnabled) {
                try {
                    Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (mVibrator != null) {
                        mVibrator.vibrate(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Play sound
            boolean soundEnabled = PreferenceHelper.getBoolean2(context.getString(R.string.sound_effect), true);
            if (soundEnabled) {
                try {
                    // Any previous player is stopped and released before a new one is made, so at
                    // most one unlock sound is held. SoundPreparedListener starts playback once
                    // prepareAsync completes.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    AssetFileDescriptor afd = context.getAssets().openFd("music/lingsheng.mp3");
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.setOnPreparedListener(new SoundPreparedListener(this));
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Stats
        ThemeEventTracker.getInstance().trackThemeUnlock(context, themeId);

        if (maskView != null && maskView.getParent() != null) {
            // Hidden rather than removed, so showWindow can simply make it visible again.
            maskView.setVisibility(View.GONE);
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        if (drawerLayout != null && drawerLayout.getParent() != null) {
            Log.v("LockScreenTag", "Lockscreen setVisibility(GONE)");
            wrongCount = 0;

            // Created once and reused, running from 1 to 0. WindowAlphaUpdater applies each value
            // as the drawer's alpha, and WindowHideListener sets the drawer GONE and clears
            // showing when it finishes.
            if (hideAnimator == null) {
                hideAnimator = new ValueAnimator();
                hideAnimator.setDuration(500);
                hideAnimator.setFloatValues(1, 0);
            }

            hideAnimator.addUpdateListener(new WindowAlphaUpdater(this));
            hideAnimator.addListener(new WindowHideListener(this));

            hideAnimator.start();

            if (lockElement != null) {
                if (lockElement instanceof PagedElement) {
                    PagedElement pagedLockElement = (PagedElement) lockElement;
                    pagedLockElement.hideForgetButton();
                }
            }
        }
        Log.v("LockScreenTag", "LockScreenWindow.dismissFloatingWindow complete");
    }

    /**
     * Forwards screen-on to the stage; does nothing once dismissWindow has nulled it.
     */
    public void resumeStage() {
        if (stage != null) {
            stage.onScreenOn();
        }
    }

    /**
     * Shows text in a label on the stage container, inflated on first use and placed bottom-centre
     * with a margin of 15% of screen height (1920 px gives 288 px). Each call restarts a 2.5 s
     * fade from alpha 1 to 0.3, after which ToastVisibilityListener hides the label.
     */
    public void showToast(String text) {
        if (drawerLayout == null) {
            return;
        }
        if (toastLayout == null) {
            toastLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.lockscreen_toast, null);
            toastText = (TextView) toastLayout.findViewById(R.id.text);
            toastText.setBackgroundColor(Color.TRANSPARENT);
            toastText.setTextColor(Color.parseColor("#333333"));
            toastText.setTextSize(14);
            int paddingH = ScreenUtils.dpToPx(5);
            toastText.setPadding(paddingH, 0, paddingH, 0);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) (ScreenUtils.getScreenHeight() * 0.15);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            stageContainer.addView(toastLayout, params);
        }
        toastText.setText(text);
        if (toastAnimator != null) {
            toastAnimator.cancel();
        }

        // Cancelling above fires the old listener's end callback, hiding the label, before this
        // new animation's start callback shows it again.
        toastAnimator = ValueAnimator.ofFloat(1f, 0.3f);
        toastAnimator.setDuration(2500);
        toastAnimator.addUpdateListener(new ToastAlphaUpdater(this));
        toastAnimator.addListener(new ToastVisibilityListener(this));
        toastAnimator.start();
    }

    /**
     * Passes the offset to onCellSelected only when the lock element is paged; other lock elements
     * ignore it.
     */
    public void scrollElement(int offset) {
        if (lockElement != null && lockElement instanceof PagedElement) {
            PagedElement pagedLockElement = (PagedElement) lockElement;
            pagedLockElement.onCellSelected(offset);
        }
    }

    @Override
    public void onDrawerSlide(View view, float offset) {
    }

    /**
     * onUnlocked fires after a correct submission or one that needs no password; onPasswordReset
     * fires when the lock element asks for a reset.
     */
    public interface Callback {
        void onUnlocked();

        void onPasswordReset();
    }
}
