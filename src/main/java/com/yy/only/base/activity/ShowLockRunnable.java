/*
 * ThemeReceiver posts this to the UI thread; it calls onLoaded on the receiver's activity.
 */
package com.yy.only.base.activity;

class ShowLockRunnable
    implements Runnable
{

    final ThemeReceiver receiver;

    ShowLockRunnable(ThemeReceiver themereceiver)
    {
        receiver = themereceiver;
    }

    public void run()
    {
        receiver.activity.onLoaded();
    }
}
