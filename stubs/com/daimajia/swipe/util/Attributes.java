package com.daimajia.swipe.util;

/**
 * Stand-in for the swipe layout library (com.daimajia.swipe): how many rows of a list may be open
 * at once.
 */
public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
