/*
 * Finishes a save started by LockDiyController.applyLockDiy: keeps the returned model, creating a
 * BitmapLoader named after the element id on first use, reports the step as reverted, refreshes
 * the flow, optionally opens the password setup editor, and clears the element's modified flag.
 */
package com.yy.only.base.editor;

import com.yy.only.base.manager.ElementManager;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.diy.model.ElementModel;

class ModelLoadCallback implements ElementManager.ElementResultCallback<ElementModel> {
    final boolean applyAfter;
    final LockDiyController owner;

    ModelLoadCallback(LockDiyController owner, boolean modules) {
        this.owner = owner;
        this.applyAfter = modules;
    }

    @Override
    public void onResult(ElementModel result) {
        // A null result keeps the previous model and style, but the remaining steps still run.
        if (result != null) {
            owner.model = result;
            if (owner.style == null) {
                String categoryStr = DiyLaunchUtils.getElementSimpleName(owner.elementId);
                owner.style = new BitmapLoader(categoryStr);
            }
        }

        if (owner.stepListener != null) {
            owner.stepListener.onStepReverted(owner.step);
        }

        owner.refreshFlow();
        if (applyAfter) {
            owner.toggleEditor(true);
        }

        if (owner.lockElement != null) {
            owner.lockElement.setModified(false);
        }
    }
}
