package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.NetroidError;

/**
 * Stand-in for the netroid HTTP library: a download failed because the storage is full.
 */
public class NoSpaceLeftError extends NetroidError {

    public NoSpaceLeftError(String message) {
        super(message);
    }
}
