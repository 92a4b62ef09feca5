/*
 * Shared base for editing a battery element: it holds the host as a BaseTouchController and the
 * element as a BatteryElement for subclasses, and builds the icon views they lay out.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.ImageView;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.plugin.BatteryElement;
import com.yy.only.base.editor.BaseTouchController;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.FitScaleImageView;

public class BatteryBaseEditionFlow extends EditionFlowHandler {
	protected BaseTouchController editor;
	protected BatteryElement element;

	public BatteryBaseEditionFlow(EditionFlowHost editor) {
		super(editor);
		// The host must be a BaseTouchController, or this cast throws ClassCastException.
		this.editor = (BaseTouchController) editor;
	}

	@Override
	public void beginEdit(BaseDiyElement element, boolean fromUser) {
		this.element = (BatteryElement) element;
	}

	/**
	 * Builds a square icon view with 10 dp padding on each side; FIT_XY stretches the bitmap to
	 * fill the padded box.
	 */
	protected ImageView createIconView() {
		FitScaleImageView imageView = new FitScaleImageView(editor.getActivity());
		imageView.setAutoScale(false);
		imageView.setAspectRatio(1, 1);
		int p = ScreenUtils.dpToPx(10.0f);
		imageView.setPadding(p, p, p, p);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void end() {
	}
}
