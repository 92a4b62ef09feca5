package com.yy.only.base.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.accessibility.AccessibilityEvent;

import com.yy.only.base.accessibility.Protect.Task;
import com.yy.only.base.accessibility.Protect.Task.TaskResult;
import com.yy.only.base.manager.TaskOverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The accessibility service that carries out the auto-fix: it opens each task's page, taps the
 * task's items as the page's windows come up, shows the progress in an overlay, gives each task a
 * time limit, and returns to AutoFixActivity when the list is done.
 */
public class MyABService extends AccessibilityService {
    private static MyABService sInstance;

    public static MyABService instance() {
        return sInstance;
    }

    /**
     * The service's handler on the main thread; a MSG_LEAVE_RECENTS message closes the recent-tasks
     * screen that the user locked the app in.
     */
    static class ActionReceiver extends Handler {
        static final int MSG_LEAVE_RECENTS = 1;
        final MyABService service;

        ActionReceiver(MyABService service) {
            super(Looper.getMainLooper());
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LEAVE_RECENTS) {
                postDelayed(new BackActionRunnable(this), 300);
            }
        }
    }

    private final ActionReceiver handler = new ActionReceiver(this);
    private final Runnable timeoutRunnable = new TaskTimeoutRunnable(this);
    private List<Task> mTasks = new ArrayList<Task>();
    private int mTaskIndex = -1;
    private int mTaskStep;
    private int mTotalSteps;
    private TaskProgressView progressView;
    Task mCurrentTask;
    /**
     * Actions done in the whole run, for the progress.
     */
    int mCurrentStep;
    /**
     * Set while the current task's time limit is pending.
     */
    boolean mTaskTimeout;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        sInstance = this;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.yy.only.ACTION_AUTO_FIX_BEGIN"));
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * Starts a run over the given tasks.
     */
    public void runTasks(List<Task> tasks) {
        handler.removeCallbacksAndMessages(null);
        mTasks = new ArrayList<Task>(tasks);
        mTaskIndex = -1;
        mCurrentStep = 0;
        mTotalSteps = 0;
        for (Task task : mTasks) {
            mTotalSteps += task.getActionCount();
        }
        progressView = TaskOverlayManager.getInstance().showTaskProgress(mTasks);
        progressView.showStartState();
        doNextTask();
    }

    final void doNextTask() {
        removeFloatWindow();
        TaskOverlayManager.getInstance().showProgressView();
        mTaskIndex++;
        if (mTaskIndex >= mTasks.size()) {
            finishTasks();
            return;
        }
        mCurrentTask = mTasks.get(mTaskIndex);
        mTaskStep = 0;
        progressView.updateStatus(mTaskIndex, TaskProgressView.Status.Running);
        try {
            startActivity(mCurrentTask.getIntent(this));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            prepareToNextTask(TaskResult.Failure);
            handler.post(new NextTaskRunnable(this));
            return;
        }
        if (mCurrentTask.isManual()) {
            TaskOverlayManager.getInstance().hideProgressView();
            TaskOverlayManager.getInstance().showLockHint((int) (mCurrentTask.getTimeout() / 1000),
                    new NextStepClickListener(this));
        }
        mTaskTimeout = true;
        handler.postDelayed(timeoutRunnable, mCurrentTask.getTimeout());
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Task task = mCurrentTask;
        if (task == null || task.isManual() || !mTaskTimeout) {
            return;
        }
        if (task.performAction(this, getRootInActiveWindow(), mTaskStep)) {
            mTaskStep++;
            mCurrentStep++;
            if (mTaskStep >= task.getActionCount()) {
                prepareToNextTask(TaskResult.Success);
                performGlobalAction(GLOBAL_ACTION_BACK);
                handler.postDelayed(new NextTaskRunnable(this), 500);
            } else {
                progressView.animateProgress(getProgress());
            }
        }
    }

    /**
     * The user confirmed a manual task with the next-step button: leave recents, close the guide
     * and go on.
     */
    void onManualTaskConfirmed(Task task) {
        if (task != mCurrentTask || !mTaskTimeout) {
            return;
        }
        mCurrentStep++;
        handler.sendEmptyMessage(ActionReceiver.MSG_LEAVE_RECENTS);
        handler.post(new RemoveFloatRunnable(this));
        prepareToNextTask(TaskResult.Success);
        handler.postDelayed(new NextTaskRunnable(this), 800);
    }

    /**
     * Ends the current task with the given result and shows it.
     */
    final void prepareToNextTask(TaskResult result) {
        mTaskTimeout = false;
        handler.removeCallbacks(timeoutRunnable);
        if (mCurrentTask == null) {
            return;
        }
        mCurrentTask.setResult(result);
        progressView.updateStatus(mTaskIndex, result == TaskResult.Success
                ? TaskProgressView.Status.Success : TaskProgressView.Status.Failure);
        progressView.animateProgress(getProgress());
    }

    private int getProgress() {
        return mTotalSteps == 0 ? 100 : Math.min(100, mCurrentStep * 100 / mTotalSteps);
    }

    final void removeFloatWindow() {
        TaskOverlayManager.getInstance().hideLockHint();
        TaskOverlayManager.getInstance().dismissRecentTaskButton();
        TaskOverlayManager.getInstance().hideFloatView();
    }

    private void finishTasks() {
        mCurrentTask = null;
        mTaskTimeout = false;
        progressView.showCompleteState();
        removeFloatWindow();
        TaskOverlayManager.getInstance().removeTaskProgress();
        Intent intent = new Intent(this, AutoFixActivity.class);
        intent.putExtra("KEY_AUTO_FIX_DONE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
