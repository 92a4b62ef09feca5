package com.duowan.mobile.netroid;

/**
 * Stand-in for the netroid HTTP library (not served by Maven Central), written from the app's calls.
 * A request's listener: the queue calls each method on the main thread, onPreExecute when the request
 * is queued, then onProgressChange while a file moves, then onSuccess or onError, then onFinish.
 * A cancelled request hears nothing more.
 */
public abstract class o<T> {

    public void onPreExecute() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    public void onProgressChange(long fileSize, long downloadedSize) {
    }

    public void onFinish() {
    }
}
