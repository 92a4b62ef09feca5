/*
 * Posted by StickyManager when a category has no more pages, so the caller still gets onLoaded on
 * a later handler turn; a null listener is skipped.
 */
package com.yy.only.base.utils;

class NotifyLoadedTask implements Runnable {

	final StickyManager owner;
	final StickyManager.LoadListener listener;
    final int catIndex;
    
    NotifyLoadedTask(StickyManager owner, StickyManager.LoadListener listener, int catIndex) {
    	this.owner = owner;
		this.listener = listener;
		this.catIndex = catIndex;
	}

	@Override
    public void run() {
        if (listener != null) {
            listener.onLoaded(catIndex);
        }
    }
}
