/*
 * Runs the service's next task when posted, so a handler can delay or queue that step.
 */
package com.yy.only.base.accessibility;

class NextTaskRunnable implements Runnable {
    final MyABService host;

    NextTaskRunnable(MyABService myAccessibilityService) {
        host = myAccessibilityService;
    }

    @Override
    public void run() {
        host.doNextTask();
    }
}
