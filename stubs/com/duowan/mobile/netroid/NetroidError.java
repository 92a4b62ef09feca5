package com.duowan.mobile.netroid;

/**
 * Stand-in for the netroid HTTP library: a failed request (no connection, an HTTP error status,
 * an answer that could not be parsed).
 */
public class NetroidError extends Exception {

    public NetroidError(String message) {
        super(message);
    }

    public NetroidError(Throwable cause) {
        super(cause.toString(), cause);
    }
}
