/*
 * Sends every progress change of its slider to the edited sticker's opacity as the unscaled
 * progress integer, and ignores the begin and end of a drag.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class CrShadowSeekListener implements SeekBar.OnSeekBarChangeListener {
  final StickyEditionFlow panel;

  CrShadowSeekListener(StickyEditionFlow panel) {
    this.panel = panel;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    panel.stickyElement.setOpacity(progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
