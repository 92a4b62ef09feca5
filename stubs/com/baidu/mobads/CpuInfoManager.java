package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu mobads SDK's news feed (com.baidu.mobads, not served on Maven Central):
 * it has no feed, so the listener gets an empty address.
 */
public class CpuInfoManager {

    public static void getCpuInfoUrl(Context context, String appId, int channelId, final UrlListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUrl("");
            }
        });
    }

    public interface UrlListener {
        void onUrl(String url);
    }
}
