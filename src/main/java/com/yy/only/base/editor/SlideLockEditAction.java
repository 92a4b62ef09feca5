/*
 * Text-edit action given to slide lock elements: when the element asks for a text edit, it
 * launches DiyLaunchUtils' secondary element editor for that same element.
 */
package com.yy.only.base.editor;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.TextEditionAction;
import com.yy.only.base.utils.DiyLaunchUtils;

class SlideLockEditAction implements TextEditionAction {
    final DiyToolbarController controller;
    final BaseDiyElement element;

    SlideLockEditAction(DiyToolbarController controller, BaseDiyElement element) {
        this.controller = controller;
        this.element = element;
    }

    @Override
    public void onTextEdit() {
        DiyLaunchUtils.editElementSecondary(controller.getActivity(), element);
    }
}
