/*
 * Passes each slider move straight to the sticker being edited as its opacity, using the raw
 * progress value with no scaling; touch start and stop need no handling.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class CrOutlineSeekListener implements SeekBar.OnSeekBarChangeListener {
  final StickyEditionFlow panel;

  CrOutlineSeekListener(StickyEditionFlow panel) {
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
