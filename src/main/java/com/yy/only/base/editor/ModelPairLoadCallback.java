/*
 * Completes LockDiyController.refreshCanvas: restores the lock element onto the stage from the
 * loaded model and bitmap loader, or builds a new one from the element id when nothing could be
 * restored, then attaches the controller's touch handler. The controller's document must exist
 * first, because restoreElement is called on it.
 */
package com.yy.only.base.editor;

import android.support.v4.util.Pair;
import android.view.View;

import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.base.diy.element.lock.ImagePasswordLockView;
import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.manager.ElementManager;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.diy.model.ElementModel;

class ModelPairLoadCallback implements ElementManager.ElementResultCallback<Pair<ElementModel, BitmapLoader>> {
    final LockDiyController owner;

    ModelPairLoadCallback(LockDiyController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Pair<ElementModel, BitmapLoader> result) {
        if (result != null && result.first != null) {
            owner.model = result.first;
            owner.style = result.second;
            owner.lockElement = (LockElement) owner.document.restoreElement(owner.model, owner.style, owner.lockType);
        }

        // Covers both a missing result and a failed restore; model and style are cleared so they
        // never describe an element that was not built from them.
        if (owner.lockElement == null) {
            owner.lockElement = owner.createElement(owner.elementId);
            owner.model = null;
            owner.style = null;
        }

        owner.lockElement.setModified(false);
        owner.lockElement.setTouchEventHandler(owner.touchHandler);

        if (owner.lockElement instanceof ImagePasswordLockElement) {
            ImagePasswordLockElement ipLockElement = (ImagePasswordLockElement) owner.lockElement;

            // Dragging in the image password view is reported as locked while the activity's menu
            // container is visible.
            ipLockElement.getLayout().getLockView().setDragCheckListener(new ImagePasswordLockView.VisibilityProbe() {

                @Override
                public boolean isDragLocked() {
                    return owner.activity.getMenuContainer().getVisibility() == View.VISIBLE;
                }
            });
        }
    }
}
