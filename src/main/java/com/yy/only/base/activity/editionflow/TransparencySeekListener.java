/*
 * Turns slider progress into the edited text's alpha by multiplying by 0.01, so 40 gives 0.4.
 * Nothing is set while no element is being edited.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
  final ColorTabFactory2 owner;

  TransparencySeekListener(ColorTabFactory2 colorTabFactory2) {
    owner = colorTabFactory2;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (owner.owner.target != null) {
      owner.owner.target.setTextAlpha(progress * 0.01F);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
