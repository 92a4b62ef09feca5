/*
 * Base for slide-lock edit flows: beginEdit starts the element's edit state and shows the
 * subclass's createView panel at 186 dp; end() closes the flow first, then finishes the element's
 * edit state, keeping the element reference.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.utils.ScreenUtils;

public abstract class LockEditionFlow2 extends EditionFlowHandler {

	protected SlideLockElement element;

	public LockEditionFlow2(EditionFlowHost host) {
		super(host);
	}

	@Override
	public void beginEdit(BaseDiyElement element, boolean fromUser) {
		this.element = (SlideLockElement) element;
		this.element.startEditionFlow();
		host.setViewPosition(createView(), getViewHeight(), 3);
	}

	protected abstract View createView();

	protected int getViewHeight() {
		return ScreenUtils.dpToPx(186.0f);
	}

	@Override
	public void end() {
		host.closeFlow();
		element.finishEditionFlow();
	}

}
