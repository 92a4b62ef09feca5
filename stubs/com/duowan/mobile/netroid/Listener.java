package com.duowan.mobile.netroid;

/**
 * Stand-in for the netroid HTTP library: the listener under its long name; the short name o holds it all.
 */
public abstract class Listener<T> extends o<T> {
}
