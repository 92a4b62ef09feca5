package com.prilatia.ox.sdk;

/**
 * What the splash view tells the app; it also hears when the countdown runs out.
 */
public interface LionShListener extends LionListener {
    void onTimeOut();
}
