package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.Stage;

/**
 * Implemented by the screen that shows edition flows. Flows place their panels and close
 * themselves through this interface.
 */
public interface EditionFlowHost {

	void applyElement(BaseDiyElement element, boolean switchElement);
	Activity getActivity();
	Stage getEditor();
	boolean canEdit(BaseDiyElement element);
	/**
	 * Flows here always pass menu 4 together with their preferred height in pixels.
	 */
	void setViewPosition(View view, int height, int menu);
	void closeFlow();
	void refreshFlow();

}
