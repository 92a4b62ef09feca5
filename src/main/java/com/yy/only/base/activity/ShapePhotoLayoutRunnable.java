/*
 * Sets up the shape-photo screen once the crop view has its size. It masks off the top and bottom
 * bars, loads the photo from the input Intent, and applies either the SVG shape passed in or a
 * bundled default.
 */
package com.yy.only.base.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.only.base.R;
import com.yy.only.base.utils.SvgParser;

class ShapePhotoLayoutRunnable implements Runnable {
    final ShapePhotoActivity activity;

    ShapePhotoLayoutRunnable(ShapePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Needs the crop view to be laid out, or the width and height read here are 0.
        int cropViewWidth = this.activity.cropView.getWidth();
        int cropViewHeight = this.activity.cropView.getHeight();
        int topHeight = this.activity.getResources()
                .getDimensionPixelSize(R.dimen.shape_selector_top_bar_height);
        int bottomHeight = this.activity.getResources()
                .getDimensionPixelSize(R.dimen.shape_selector_bottom_bar_height);
        this.activity.cropView.setMaskRect(new Rect(0, topHeight, cropViewWidth, cropViewHeight -
                bottomHeight));
        String imageUri = this.activity.getIntent().getStringExtra("input_image_uri");
        // Requires the input_image_uri extra to be present.
        this.activity.applyPhoto(Uri.parse(imageUri));
        String shapeString = this.activity.getIntent().getStringExtra("KEY_FIX_SHAPE_SVG_STRING");
        String defaultShapeString = SvgParser
                .parseResource(this.activity.getResources(), R.raw.svg_for_test00).getDescription();
        // The bundled shape is parsed on every run, even when the Intent supplies its own shape.
        this.activity.loadSvgPath(TextUtils.isEmpty(shapeString) ? defaultShapeString :
                shapeString);
    }
}
