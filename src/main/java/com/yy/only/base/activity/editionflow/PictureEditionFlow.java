/*
 * Flow for adding a picture sticker. beginEdit shows a StickyTabMenu panel 186dp tall. When the
 * menu reports a chosen bitmap, a new StickyImageElement is created, added to the editor, given
 * the image and handed to the host to apply. This flow handles no activity results, and end only
 * closes the flow.
 */
package com.yy.only.base.activity.editionflow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.StickyImageElement;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.StickyTabMenu;

public class PictureEditionFlow extends EditionFlowHandler implements StickyTabMenu.OnBitmapSelectedListener {
  public PictureEditionFlow(EditionFlowHost host) {
    super(host);
  }

  public View createPanel() {
    StickyTabMenu panel = new StickyTabMenu();
    panel.setListener(this);
    return panel.createView(host.getActivity());
  }

  public int getPanelHeight() {
    return ScreenUtils.dpToPx(186.0F);
  }

  @Override
  public void beginEdit(BaseDiyElement e, boolean clickMode) {
    // The element and mode arguments are not used; each begin builds a new menu.
    host.setViewPosition(createPanel(), getPanelHeight(), 1);
  }

  @Override
  public void end() {
    host.closeFlow();
  }

  @Override
  public void onBitmapSelected(Bitmap bitmap, boolean isNetwork) {
    // A null bitmap is ignored, so a pick that yields nothing adds no element.
    if (bitmap != null) {
      StickyImageElement element = new StickyImageElement(host.getActivity());
      host.getEditor().addElement(element);
      element.setImage(bitmap, isNetwork);
      host.applyElement(element, true);
    }
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    return false;
  }
}
