/*
 * Specialises the tab menu so a selected bitmap goes to an element callback, along with the
 * fromBack flag. Selections are dropped while no callback is set. View creation is left to the
 * parent class.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.yy.only.base.diy.ElementCallback;

public class DiyImageView extends StickyTabMenu {
	
	private ElementCallback listener3;
	
	public void setListener(ElementCallback listener) {
		this.listener3 = listener;
		
	}
	
	@Override
	protected void notifySelected(Bitmap result, boolean fromBack) {
		if (null != listener3) {
			listener3.setBitmap(result,fromBack);
		}
	}
	@Override
	public View createView(Context context) {
		return super.createView(context);
	}

}
