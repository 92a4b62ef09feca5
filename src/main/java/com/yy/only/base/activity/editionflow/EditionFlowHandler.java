/*
 * Base for an edit flow bound to one host: subclasses start editing an element and end it. The
 * result, back, finish and pause/resume hooks default to doing nothing, and the boolean ones
 * return false.
 */
package com.yy.only.base.activity.editionflow;

import android.content.Intent;

import com.yy.only.base.diy.BaseDiyElement;

public abstract class EditionFlowHandler {

	EditionFlowHost host;

	public EditionFlowHandler(EditionFlowHost host) {
		this.host = host;
	}

	public abstract void beginEdit(BaseDiyElement element, boolean resetData);
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
	public abstract void end();
	public boolean onBackPressed() { return false; }
	public boolean canFinish() { return false; }
	public void onPause() { }
	public void onResume() { }
}
