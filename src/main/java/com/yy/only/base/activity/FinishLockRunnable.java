/*
 * ThemeReceiver posts this to the UI thread; it calls onClose on the receiver's activity.
 */
package com.yy.only.base.activity;

class FinishLockRunnable
    implements Runnable
{

    final ThemeReceiver receiver;

    FinishLockRunnable(ThemeReceiver themereceiver)
    {
        receiver = themereceiver;
    }

    public void run()
    {
        receiver.activity.onClose();
    }
}
