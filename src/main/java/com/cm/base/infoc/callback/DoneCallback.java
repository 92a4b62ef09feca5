package com.cm.base.infoc.callback;

/**
 * Completion of one step of a flush chain, called whether the step sent anything or not.
 */
public interface DoneCallback {
    /**
     * The next step of the chain starts from here.
     */
    void onDone();
}
