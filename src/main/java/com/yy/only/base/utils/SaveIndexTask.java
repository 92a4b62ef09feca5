/*
 * Delayed save job: writes StickyManager's index, then clears the flag so another save can be
 * scheduled.
 */
package com.yy.only.base.utils;

class SaveIndexTask implements Runnable {
	final StickyManager owner;
	SaveIndexTask(StickyManager owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.saveIndex();
		owner.saveScheduled = false;
	}
}
