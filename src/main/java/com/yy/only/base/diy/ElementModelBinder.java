/*
 * Converts an ElementView's transform between pixels and a ViewModel's length values: applyModel
 * turns stored percents into pixels by multiplying by the width or height ratio, and saveModel
 * wraps the current pixel values in LengthModels built with those ratios.
 */
package com.yy.only.base.diy;

import com.yy.only.diy.model.LengthModel;
import com.yy.only.diy.model.ViewModel;

public class ElementModelBinder {
	/**
	 * Offsets are truncated to int after scaling; translations stay as floats.
	 */
	public static void applyModel(ElementView view, ViewModel model, float wRatio, float hRatio) {
		view.setTranslationX(model.getTranslationX().getPercent() * wRatio);
		view.setTranslationY(model.getTranslationY().getPercent() * hRatio);
		view.setRotation(model.getRotation());
		view.setScaleX(model.getScaleX());
		view.setScaleY(model.getScaleY());
		view.setOffsetX((int) (model.getOffsetX().getPercent() * wRatio));
		view.setOffsetY((int) (model.getOffsetY().getPercent() * hRatio));
	}

	public static void saveModel(ElementView view, ViewModel model, float wRatio, float hRatio) {
		// Horizontal lengths are built with 0 and wRatio, vertical ones with 1 and hRatio. Width
		// and height are saved here, but applyModel does not read them back.
		LengthModel transX = new LengthModel(0, wRatio);
		transX.setPx(view.getTranslationX());
		model.setTranslationX(transX);

		transX = new LengthModel(0, wRatio);
		transX.setPx(view.getOffsetX());
		model.setOffsetX(transX);

		LengthModel transY = new LengthModel(1, hRatio);
		transY.setPx(view.getTranslationY());
		model.setTranslationY(transY);

		transY = new LengthModel(1, hRatio);
		transY.setPx(view.getOffsetY());
		model.setOffsetY(transY);

		transX = new LengthModel(0, wRatio);
		transX.setPx(view.getWidth());
		model.setWidth(transX);

		transY = new LengthModel(1, hRatio);
		transY.setPx(view.getHeight());
		model.setHeight(transY);

		model.setRotation(view.getRotation());
		model.setScaleX(view.getScaleX());
		model.setScaleY(view.getScaleY());
	}
}
