/*
 * Applies a shimmer choice from the strip: the first item resets the element's shimmer, and any
 * other item sets the matching translucent shade image and its index.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.BitmapFactory;
import android.view.View;

import com.yy.only.base.wallpaper.WallpaperPalette;
import com.yy.only.base.view.hlistview.widget.AdapterView;

class ShimmerItemClickListener implements AdapterView.OnItemClickListener {
    final ShimmerTabContentFactory host;

    ShimmerItemClickListener(ShimmerTabContentFactory host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "none" cell that ShimmerAdapter places first.
        if (position == 0) {
            host.host.element.resetShimmer();
        } else {
            // Shifted by one for the "none" cell: position 1 applies SHADE_LUCID_DRAWABLES[0] with
            // index 0.
            host.host.element.setShimmerImage(BitmapFactory.decodeResource(
                    host.host.host.getActivity().getResources(),
                    WallpaperPalette.SHADE_LUCID_DRAWABLES[position - 1]), position - 1);
        }
    }
}
