/*
 * Forwards a tap on a task row to the progress view's callback, passing the row position fixed
 * when the listener was created.
 */
package com.yy.only.base.accessibility;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final TaskProgressView.TaskListAdapter adapter;
    final int position;

    ItemClickListener(TaskProgressView.TaskListAdapter taskListAdapter, int i) {
        adapter = taskListAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, the tap is ignored.
        if (adapter.view.progressListener != null) {
            adapter.view.progressListener.onProgress(position);
        }
    }
}
