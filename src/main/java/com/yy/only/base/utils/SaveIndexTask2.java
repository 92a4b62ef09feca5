/*
 * Delayed job that writes the typeface index, then clears saveScheduled so the next change can
 * post a new save.
 */
package com.yy.only.base.utils;

class SaveIndexTask2 implements Runnable {
    private final TypefaceManager instance;

    SaveIndexTask2(TypefaceManager instance) {
        this.instance = instance;

    }

    @Override
    public void run() {
        instance.saveIndex();
        instance.saveScheduled = false;
    }
}
