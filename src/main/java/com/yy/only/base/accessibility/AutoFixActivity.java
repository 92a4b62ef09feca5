package com.yy.only.base.accessibility;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.accessibility.Protect.Task;
import com.yy.only.base.activity.BasicActivity;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.LockScreenUtils;

import java.util.Collections;
import java.util.List;

/**
 * The permission auto-fix screen: lists the settings tasks for this device, has the accessibility
 * service run all of them (or one that is tapped), and shows each task's outcome and the done
 * state. Started with KEY_LOCK_AFTER_FIX, it locks the screen when it closes.
 */
public class AutoFixActivity extends BasicActivity {
    /**
     * 0 idle, 1 running all tasks, 2 running one task, 3 done.
     */
    int fixState;
    /**
     * Whether a start of the service runs all tasks or only the one at taskId.
     */
    boolean runAllTasks = true;
    int taskId;
    String statusText;
    private List<Task> tasks;
    private TaskProgressView progressView;
    private boolean lockAfterFix;
    private AutoFixBeginReceiver beginReceiver;

    public static void start(boolean lockAfterFix) {
        BaseApplication application = BaseApplication.getInstance();
        Intent intent = new Intent(application, AutoFixActivity.class);
        intent.putExtra("KEY_LOCK_AFTER_FIX", lockAfterFix);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Starts the auto-fix for one occasion (the key), which then counts as offered.
     */
    public static void startWithType(String key, boolean lockAfterFix) {
        PreferenceHelper.putBoolean(key, true);
        start(lockAfterFix);
    }

    /**
     * The auto-fix is offered once per occasion, while the settings are not complete and there
     * are tasks for this device.
     */
    public static boolean isAutoFixAllowed(String key) {
        return !PreferenceHelper.getBoolean2(key, false) && !isSettingComplete()
                && !Protect.ProtectConfig.getInstance().getTasks().isEmpty();
    }

    public static boolean isSettingComplete() {
        return PreferenceHelper.getBoolean2("KEY_AUTO_FIX_SETTING_COMPLETE", false);
    }

    /**
     * Records how far the user got: 2 started, 3 service connected, 4 service not connected, 5
     * finished.
     */
    public static void setStatus(int value) {
        PreferenceHelper.putInt("KEY_AUTO_FIX_STATUS", value);
    }

    static int getStatus() {
        return PreferenceHelper.getInt2("KEY_AUTO_FIX_STATUS", 0);
    }

    public static void incrementTimer() {
        PreferenceHelper.putInt("KEY_AUTO_FIX_TIMES", PreferenceHelper.getInt2("KEY_AUTO_FIX_TIMES", 0) + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_fix);
        lockAfterFix = getIntent().getBooleanExtra("KEY_LOCK_AFTER_FIX", false);
        tasks = Protect.ProtectConfig.getInstance().getTasks();
        progressView = (TaskProgressView) findViewById(R.id.auto_fix_progress_view);
        progressView.setTasks(tasks);
        progressView.setProgressListener(new AutoFixProgressListener(this));
        progressView.getProgressButton().setOnClickListener(new NormalUnlockClickListener(this));
        progressView.showStartState();

        beginReceiver = new AutoFixBeginReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(beginReceiver,
                new IntentFilter("com.yy.only.ACTION_AUTO_FIX_BEGIN"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statusText != null) {
            progressView.setTips(statusText);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("KEY_AUTO_FIX_DONE", false)) {
            showResults();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(beginReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (fixState == 3) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.auto_fix_quit_confirm)
                .setPositiveButton(R.string.auto_fix_quit, new FinishClickListener(this))
                .setNegativeButton(R.string.auto_fix_continue, new DismissClickListener(this))
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        if (lockAfterFix) {
            lockAfterFix = false;
            LockScreenUtils.lockScreen();
            LockScreenUtils.startLockerService(this);
        }
    }

    final void openAccessibilitySettings() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    final void startAllTasks() {
        MyABService service = MyABService.instance();
        if (service == null || tasks.isEmpty()) {
            return;
        }
        fixState = 1;
        service.runTasks(tasks);
    }

    final void startTaskAt(int index) {
        MyABService service = MyABService.instance();
        if (service == null || index < 0 || index >= tasks.size()) {
            return;
        }
        taskId = index;
        fixState = 2;
        service.runTasks(Collections.singletonList(tasks.get(index)));
    }

    /**
     * Shows each task's outcome; the settings are complete once every task succeeded.
     */
    private void showResults() {
        boolean complete = true;
        for (int i = 0; i < tasks.size(); i++) {
            Task.TaskResult result = tasks.get(i).getResult();
            if (result == Task.TaskResult.Success) {
                progressView.updateStatus(i, TaskProgressView.Status.Success);
            } else {
                complete = false;
                if (result == Task.TaskResult.Failure) {
                    progressView.updateStatus(i, TaskProgressView.Status.Failure);
                }
            }
        }
        PreferenceHelper.putBoolean("KEY_AUTO_FIX_SETTING_COMPLETE", complete);
        runAllTasks = false;
        if (complete) {
            fixState = 3;
            progressView.showCompleteState();
        } else {
            fixState = 0;
            progressView.showStartState();
            progressView.setFeedbackVisible(true);
        }
    }
}
