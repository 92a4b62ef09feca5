/*
 * Text-edit action given to hollow text elements: when the element asks for a text edit, it
 * launches the tertiary element editor for that same element through DiyLaunchUtils.
 */
package com.yy.only.base.editor;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.TextEditionAction;
import com.yy.only.base.utils.DiyLaunchUtils;

class HollowTextEditAction implements TextEditionAction {
    final DiyToolbarController controller;
    final BaseDiyElement element;

    HollowTextEditAction(DiyToolbarController controller, BaseDiyElement element) {
        this.controller = controller;
        this.element = element;
    }

    @Override
    public void onTextEdit() {
        DiyLaunchUtils.editElementTertiary(controller.getActivity(), element);
    }
}
