package com.yy.only.base.view;

import android.view.View;

import com.yy.only.base.utils.SvgData;

/**
 * A tap on a shape of ShearImageViewPager: the mode-1 placeholder at position 0 opens the photo
 * pick, any other shape is reported as "pick_svg_tag" followed by its path description.
 */
class PagerPageClickListener implements View.OnClickListener {
    final ShearImageViewPager pager;
    final int mode;
    final int position;
    final SvgData svgData;

    PagerPageClickListener(ShearImageViewPager pager, int mode, int position, SvgData svgData) {
        this.pager = pager;
        this.mode = mode;
        this.position = position;
        this.svgData = svgData;
    }

    @Override
    public void onClick(View v) {
        // In mode 1 the first cell opens the pick dialog; its svgData is not read.
        if (mode == 1 && position == 0) {
            pager.showPickDialog();
        } else if (pager.listener != null) {
            // The description follows the prefix with no separator.
            pager.listener.onPicked("pick_svg_tag" + svgData.getDescription());
        }
    }
}
