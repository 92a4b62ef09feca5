/*
 * Receiver created by the client that turns system and app broadcasts into delayed automatic
 * flushes. A connectivity change posts the client's autoFlushTask 20 seconds later, and the
 * ActivityTimer action posts it 60 seconds later. A locale change reloads the ReportEncoder.
 * Nothing is posted while handler is null or an automatic flush is already marked running;
 * AutoFlushRunnable checks that flag again when it runs.
 */
package com.cm.base.infoc.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cm.base.infoc.util.Logger;

final class ConnectivityReceiver extends BroadcastReceiver {
    final KInfocClient client;

    ConnectivityReceiver(KInfocClient client) {
        this.client = client;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("广播监听：" + action);

        // Intents with no action are ignored, which also keeps the equals calls below from being
        // made on null.
        if (TextUtils.isEmpty(action)) return;

        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            if (this.client.handler != null) {
                Logger.info("网络状态发生变化");
                if (!this.client.autoFlushRunning) {
                    Logger.info("20秒后触发网络事件");
                    this.client.handler.postDelayed(this.client.autoFlushTask, 20000L);
                }
            }
        } else if (action.equals("com.cm.base.infoc.kinfoc.ActivityTimer")) {
            if (this.client.handler != null && !this.client.autoFlushRunning) {
                Logger.info(" 60秒后执行定时触发：" + System.currentTimeMillis());
                this.client.handler.postDelayed(this.client.autoFlushTask, 60000L);
            }
        } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
            Logger.info("本地环境发生变化");
            ReportEncoder.getInstance().load();
        }
    }
}
