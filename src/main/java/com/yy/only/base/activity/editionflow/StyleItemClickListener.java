/*
 * Applies a tapped strip cell to the edited text, using the same three position ranges as
 * BackgroundAdapter. A palette colour becomes the text fill, and a background or gradient cell
 * decodes its resource and sets it as the element's background.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.BitmapFactory;
import android.view.View;

import com.yy.only.base.view.hlistview.widget.AdapterView;
import com.yy.only.base.wallpaper.WallpaperPalette;

class StyleItemClickListener implements AdapterView.OnItemClickListener {
  final TextEditionFlow owner;

  StyleItemClickListener(TextEditionFlow textEditionFlow) {
    owner = textEditionFlow;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    if (position < WallpaperPalette.PALETTE_BASIC.length) {
      owner.target.setTextFillColor(WallpaperPalette.PALETTE_BASIC[position]);
    } else if (position < WallpaperPalette.PALETTE_BASIC.length + TextEditionFlow.textBackgrounds.length) {
      // Unlike the thumbnails, this decode sets no sample size, so the full-size resource bitmap
      // is passed on. Both bitmap ranges pass the same false and 0 arguments.
      owner.target.setBackground(BitmapFactory.decodeResource(owner.host.getActivity().getResources(),
          TextEditionFlow.textBackgrounds[position - WallpaperPalette.PALETTE_BASIC.length]), false, 0);
    } else {
      owner.target.setBackground(BitmapFactory.decodeResource(owner.host.getActivity().getResources(),
          TextEditionFlow.textGradients[position - WallpaperPalette.PALETTE_BASIC.length
              - TextEditionFlow.textBackgrounds.length]), false, 0);
    }
  }
}
