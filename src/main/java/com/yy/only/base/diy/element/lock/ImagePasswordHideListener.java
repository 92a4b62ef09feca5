/*
 * Handles the hide button on the image password view: while two or fewer cells hold images it only
 * shows a toast, so hiding never leaves fewer than two; otherwise it clears the targeted cell and
 * hides the delete control.
 */
package com.yy.only.base.diy.element.lock;

import android.view.View;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;

class ImagePasswordHideListener implements View.OnClickListener {
    final ImagePasswordLockView view;

    ImagePasswordHideListener(ImagePasswordLockView lockView) {
        view = lockView;
    }

    @Override
    public void onClick(View v) {
        if (view.countFilledItems() <= 2) {
            ToastManager.getInstance().showToast(view.getContext(), R.string.cannot_hide_image_tips, Toast.LENGTH_SHORT);
        } else {
            // Passing null clears the bitmap of the cell that the delete control currently
            // targets.
            view.setItemImage(view.deleteIndex, null, false);
            view.deleteView.setVisibility(View.INVISIBLE);
        }
    }
}
