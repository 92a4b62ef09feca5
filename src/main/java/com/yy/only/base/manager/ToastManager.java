/*
 * Shows at most one toast from this manager at a time: each call cancels the previous toast, then
 * creates and shows a new one with the given context, text and duration.
 */
package com.yy.only.base.manager;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    private static ToastManager instance;
    private Toast toast;

    public static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void showToast(Context context, int textId, int duration) {
        if (toast != null) {
            // Cancelling first lets the new message replace an older one still on screen instead
            // of queuing behind it.
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, textId, duration);
        toast.show();
    }

    public void showToastText(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
