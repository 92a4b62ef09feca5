/*
 * Base for edit flows that work on a text element. beginEdit stores the element, starts its edit
 * mode, copies its capability flags and asks the host to show the subclass's panel at the
 * subclass's height. end finishes the element's edit mode before closing the flow, so the two
 * calls belong together.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.TextElement;

public abstract class EditionFlowBase extends EditionFlowHandler {
  protected TextElement target;
  private float opacity = 0;
  private boolean removable = true;
  private boolean rotatable = true;
  private boolean scalable = true;
  private boolean verticalTranslatable = true;
  private boolean horizontalTranslatable = true;
  private boolean textEditionEnabled = true;
  private boolean locked = true;

  public EditionFlowBase(EditionFlowHost host) {
    super(host);
  }

  protected abstract View createView();

  protected abstract int getPanelHeight();

  @Override
  public void beginEdit(BaseDiyElement e, boolean openMenu) {
    // The cast means only TextElement instances may be passed here; any other element fails with a
    // ClassCastException.
    target = (TextElement) e;
    target.startEditionFlow();
    rotatable = target.isRotatable();
    scalable = target.isScalable();
    removable = target.isRemovable();
    verticalTranslatable = target.isVerticalTranslatable();
    horizontalTranslatable = target.isHorizontalTranslatable();
    textEditionEnabled = target.isTextEditionEnabled();
    locked = target.isEditionButtonEnabled();
    host.setViewPosition(createView(), getPanelHeight(), 2);
  }

  @Override
  public void end() {
    // The null check lets end run even when beginEdit never stored an element.
    if (target != null) {
      target.finishEditionFlow();
    }
    host.closeFlow();
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }
}
