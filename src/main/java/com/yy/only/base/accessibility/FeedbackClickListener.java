/*
 * Opens the feedback screen when the progress view's feedback text is tapped, using the view's own
 * context to start the activity.
 */
package com.yy.only.base.accessibility;

import android.content.Intent;
import android.view.View;

import com.yy.only.base.activity.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
    final TaskProgressView view;

    FeedbackClickListener(TaskProgressView taskProgressView) {
        view = taskProgressView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.getContext(), FeedbackActivity.class);
        view.getContext().startActivity(intent);
    }
}
