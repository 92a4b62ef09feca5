/*
 * A fixed backdrop element: a full-size view tinted semi-transparent black (alpha 125 of 255) that
 * cannot be moved, rotated, scaled, removed or selected.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BackgroundElement2 extends BaseDiyElement{

	public BackgroundElement2(Context context) {
		super(context,64);
		View contentView = new View(context);
		contentView.setBackgroundColor(Color.argb(125, 0, 0, 0));
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// setContentView copies these MATCH_PARENT sizes onto the element view, so the element
		// fills its parent.
		setContentView(contentView);
		setHorizontalTranslatable(false);
		setVerticalTranslatable(false);
		setRotatable(false);
		setScalable(false);
		setRemovable(false);
		setSelectable(false);
	}

}
