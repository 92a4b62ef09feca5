/*
 * Receives push messages from the Umeng message service, ignores empty bodies, and hands the body
 * to a PushMessageTask posted on the main looper.
 */
package com.yy.only.base.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.UmengMessageService;

public class UMengPushService extends UmengMessageService {
    @Override
    public void onMessage(final Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        if (TextUtils.isEmpty(body)) return;
        Log.d("UMengPushService", "onMessage: " + body);

        final String body2 = body;
        // A handler bound to the main looper makes the task run on the main thread, whatever
        // thread onMessage runs on.
        new Handler(Looper.getMainLooper()).post(new PushMessageTask(this, body2));
    }

}
