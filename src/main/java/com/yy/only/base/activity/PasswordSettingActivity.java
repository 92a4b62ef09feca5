/*
 * Lets the user set the password of a theme's lock element by entering it twice. onCreate looks up
 * the theme named in the intent, builds a full-screen Stage, and restores its stage model on a
 * background task while a non-cancelable loading dialog shows. setupLockElement must run only once
 * the stage holds its lock element, because it reads that element and closes the screen if it is
 * missing. The step field drives the flow: step 0 takes the first entry and step 1 confirms it. A
 * mismatch returns to step 0, and a match releases the element and marks the password set.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.BackgroundElement2;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.DragLockElement;
import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.diy.element.lock.LockElementListener;
import com.yy.only.base.diy.element.lock.PatternLockElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.lock.TextPasswordLockElement;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.LockLoadingDialog;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;

import java.util.ArrayList;
import java.util.List;

public class PasswordSettingActivity extends BasicActivity implements LockElementListener {
    /**
     * Stays at -1 until setupLockElement chooses 0 or 1; onPasswordSubmitted matches no case while
     * it is -1, so early submissions are ignored.
     */
    int step = -1;
    String themeId;
    /**
     * Holds the step-0 entry so step 1 can compare against it.
     */
    private String firstPassword = "";
    Stage stageView;
    BackgroundElement2 stageTool;
    LockElement lockElement;
    private boolean pendingResume = false;
    /**
     * Once true, further step-1 submissions are ignored, so onRelease and onPasswordSet run at
     * most once.
     */
    private boolean confirmed = false;
    TextView hintView;
    FrameLayout container;
    ThemeModel theme;
    LockLoadingDialog loadingDialog;

    /**
     * Replaces the field on each call, so dismissLoadingDialog closes only the most recently shown
     * dialog.
     */
    private void showLoadingDialog(String message) {
        loadingDialog = new LockLoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Set first so every early finish, including the missing-theme case below, reports
        // RESULT_CANCELED with the original intent.
        setResult(RESULT_CANCELED, intent);
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.argb(200, 0, 0, 0));
        setContentView(container);
        themeId = intent.getExtras().getString("KEY_THEME_ID");
        String reason = intent.getExtras().getString("REASON");
        theme = ThemeManager.getInstance().findThemeById(themeId);
        // Without a stage model there is nothing to restore and no lock element, so the screen
        // closes before any view or task is created.
        if (theme == null || theme.getStageModel() == null) {
            finish();
            return;
        }
        StageModel stageModel = theme.getStageModel();

        stageView = new Stage(this, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        stageView.setThemeId(themeId);
        stageView.setState(2);
        AsyncTask<StageModel, Void, BitmapLoader> loadTask = createLoadTask();
        loadTask.execute(stageModel);
        // Non-cancelable, so the user cannot back out of it; only dismissLoadingDialog closes it.
        showLoadingDialog(getString(R.string.loading_theme_resources));

        // A null reason also fails this equality, so every launch except an explicit reset is
        // tracked as a theme apply.
        if (!"REASON_RESET".equals(reason)) {
            ThemeEventTracker.getInstance().trackThemeApply(this, themeId);
        }
    }

    /**
     * Recolours text only for the slide and text-password types; the other types are left to
     * applyInputToElementByType.
     */
    private void applyInputToElement(int color) {
        int lockType = lockElement.getElementType();
        switch (lockType) {
            case 4: { // slide lock
                ((SlideLockElement) lockElement).setTextColor(color);
                break;
            }
            case 36: { // text password lock
                ((TextPasswordLockElement) lockElement).setTextColor(color);
                break;
            }
        }
    }

    private void applyInputToElementByType(int color) {
        int lockType = lockElement.getElementType();
        switch (lockType) {
            case 32: { // pattern lock
                PatternLockElement e = (PatternLockElement) lockElement;
                e.setMultiColor(color);
                break;
            }
            case 38: { // drag lock
                DragLockElement e = (DragLockElement) lockElement;
                e.setSourceShaderColor(color);
                e.setDestShaderColor(color);
                break;
            }
            case 37: { // image password lock
                ImagePasswordLockElement e = (ImagePasswordLockElement) lockElement;
                for (int i = 0; i < 10; i++) {
                    e.setItemColorShader(i, color);
                }
                break;
            }
        }
    }

    final void setupLockElement() {
        // If the restored stage has no lock element, the screen closes with the RESULT_CANCELED
        // already set in onCreate.
        lockElement = (LockElement) stageView.getLockElement();
        if (lockElement == null) {
            finish();
            return;
        }
        lockElement.setLockListener(this);

        hintView = new TextView(this);
        hintView.setTextColor(Color.rgb(254, 254, 254));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.password_text_hint_size));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

        container.addView(hintView, params);
        // At this point step is still -1, so pattern and password locks briefly show the confirm
        // wording until setStep runs below.
        hintView.setText(getHintText());

        lockElement.getElementView().getViewTreeObserver().addOnGlobalLayoutListener(new PasswordSettingLayoutListener(this));

        // Elements that take input start at step 0 to collect a first entry. Elements without
        // input go straight to step 1, where any submission is accepted without comparison.
        if (lockElement.hasLockInput()) {
            setStep(0);
        } else {
            setStep(1);
        }

        // Both helpers run for every element, and each acts only on the types it lists. Together
        // they cover types 4, 32, 36, 37 and 38 and leave all others untouched.
        applyInputToElement(Color.WHITE);
        applyInputToElementByType(Color.WHITE);

    }

    private AsyncTask<StageModel, Void, BitmapLoader> createLoadTask() {
        StageModel stageModel = theme.getStageModel();
        List<String> pathList = new ArrayList<String>();
        pathList.addAll(stageModel.getImagePaths());

        // The task receives this activity and the same stage model that onCreate then passes to
        // execute.
        return new StageRestoreTask(this, stageModel);
    }


    /**
     * Keeps the element state, the step field and the hint in step; the hint must be set after
     * step changes because getHintText reads step.
     */
    private void setStep(int position) {
        step = position;
        lockElement.setState3(position);
        hintView.setText(getHintText());
    }


    /**
     * The tool is created once and reused, but it is added to the stage on every call.
     */
    final void attachStageTool() {
        if (stageTool == null) {
            stageTool = new BackgroundElement2(this);
        }
        stageView.addElement(stageTool);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
        }
    }


    private Handler handler = new Handler();

    @Override
    protected void onStop() {
        Log.i("PasswordSettingActivity", "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i("PasswordSettingActivity", "onDestroy");
        super.onDestroy();
        // Clears the element's listener before dropping the reference, so the element no longer
        // points back at this activity.
        if (lockElement != null) {
            lockElement.setLockListener(null);
            lockElement = null;
        }
        if (stageView != null) {
            stageView.destroy();
            stageView = null;
        }
    }

    @Override
    public void onPasswordReset() {
    }

    @Override
    public void onPasswordSubmitted(String password) {
        switch (step) {
            case 0: {
                // Stores the first entry, clears the element for re-entry, and switches to
                // confirmation.
                this.firstPassword = password;
                lockElement.showConfirmTip();
                lockElement.reset();
                setStep(1);
                break;
            }
            case 1: {
                if (!confirmed) {
                    // The comparison ignores case, so "ab" confirms "AB". The check is skipped
                    // entirely for elements without input.
                    if (lockElement.hasLockInput() && password.compareToIgnoreCase(firstPassword) != 0) {
                        lockElement.showConfirmFailTip();
                        lockElement.reset();
                        // Going back to step 0 means the next submission overwrites firstPassword,
                        // so the user starts over with a fresh pair.
                        setStep(0);
                    } else {
                        lockElement.onRelease();
                        lockElement.onPasswordSet();
                        confirmed = true;
                    }
                }
            }
        }
    }

    private String getHintText() {
        String hint = "";
        if (lockElement != null) {
            int lockType = lockElement.getElementType();
            // Types 32, 36 and 37 switch wording by step; types 4, 35 and 38 have a fixed hint;
            // any other type, or a null element, yields an empty string.
            switch (lockType) {
                case 32: {
                    if (step == 0) {
                        hint = getString(R.string.set_pattern_lock_tips);
                    } else {
                        hint = getString(R.string.confirm_pattern_lock_tips);
                    }
                    break;
                }
                case 4:
                    hint = getString(R.string.slide_to_unlock_tips);
                    break;
                case 38:
                    hint = getString(R.string.drag_to_unlock_screen);
                    break;
                case 37:
                case 36:
                    if (step == 0) {
                        hint = getString(R.string.set_password_lock_password_tips);
                    } else {
                        hint = getString(R.string.comfirm_password_lock_password_tips);
                    }
                    break;
                case 35:
                    hint = getString(R.string.free_slide_to_unlock_tips);
                    break;
            }
        }
        return hint;
    }

}
