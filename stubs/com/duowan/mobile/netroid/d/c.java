package com.duowan.mobile.netroid.d;

/**
 * Stand-in for the netroid HTTP library: hears how far a request's body has been sent. Called on
 * the queue's thread, not the main thread.
 */
public interface c {
    void a(long transferredBytes, long totalSize);
}
