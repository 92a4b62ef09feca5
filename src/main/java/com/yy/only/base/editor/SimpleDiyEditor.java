package com.yy.only.base.editor;

import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.editionflow.EditionFlowHandler;
import com.yy.only.base.diy.BaseDiyElement;

/**
 * Editor of the simple DIY mode: elements are selected, moved, turned and scaled on the stage,
 * and no edition flow opens.
 */
public class SimpleDiyEditor extends BaseTouchController {

    public SimpleDiyEditor(DiyActivity activity) {
        super(activity);
    }

    @Override
    protected EditionFlowHandler createFlow(BaseDiyElement element) {
        // No element opens an edition flow in this mode.
        return null;
    }

    @Override
    protected boolean canSelect(BaseDiyElement element) {
        // A null element is always accepted; any other only when it is marked selectable.
        return element == null || element.isSelectable();
    }

    @Override
    protected void onElementClicked(BaseDiyElement element) {
        canEdit(element);
    }
}
