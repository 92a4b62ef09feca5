package com.yy.only.base.accessibility;

import android.util.Log;

import com.yy.only.base.accessibility.Protect.Task.TaskResult;

class TaskTimeoutRunnable implements Runnable {
    final MyABService host;

    TaskTimeoutRunnable(MyABService myAccessibilityService) {
        host = myAccessibilityService;
    }

    @Override
    public void run() {
        // 任务超时
        if ((host.mTaskTimeout == true) && (host.mCurrentTask != null)) {
            Log.i("MyABService", "TaskTimeout:" + host.mCurrentTask.getTaskName());
            // The counter skips the rest of the timed-out task's actions, for example step 5 with
            // a 3-action task becomes 8, before the task is recorded as a success and the next one
            // starts.
            host.mCurrentStep += host.mCurrentTask.getActionCount();
            host.prepareToNextTask(TaskResult.Success);
            host.doNextTask();
        }
    }
}
