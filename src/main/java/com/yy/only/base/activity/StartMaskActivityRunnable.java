/*
 * Launches MaskActivity with the given title and content, without animation. If the context
 * rejects the launch with an AndroidRuntimeException, it tries again with the new-task flag.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AndroidRuntimeException;

final class StartMaskActivityRunnable implements Runnable {
    final String title;
    final String content;
    final Context context;
    StartMaskActivityRunnable(String title, String content, Context context) {
        this.title = title;
        this.content = content;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("KEY_OF_TITLE", title);
        intent.putExtra("KEY_OF_CONTENT", content);
        intent.setClass(context, MaskActivity.class);
        try {
            context.startActivity(intent);
        }catch (AndroidRuntimeException are) {
            // Starting from a non-activity context requires a new task
            are.printStackTrace();
            // setFlags replaces all flags, so the retry uses NEW_TASK alone and drops
            // NO_ANIMATION.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The retry has no catch of its own, so a second failure reaches the caller.
            context.startActivity(intent);
        }
    }
}
