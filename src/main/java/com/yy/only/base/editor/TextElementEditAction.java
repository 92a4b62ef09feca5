/*
 * Text-edit action given to plain text elements: when the element asks for a text edit, it
 * launches DiyLaunchUtils' primary element editor for that same element.
 */
package com.yy.only.base.editor;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.TextEditionAction;
import com.yy.only.base.utils.DiyLaunchUtils;

class TextElementEditAction implements TextEditionAction {
    final DiyToolbarController controller;
    final BaseDiyElement element;

    TextElementEditAction(DiyToolbarController controller, BaseDiyElement element) {
        this.controller = controller;
        this.element = element;
    }

    @Override
    public void onTextEdit() {
        DiyLaunchUtils.editElement(controller.getActivity(), element);
    }
}
