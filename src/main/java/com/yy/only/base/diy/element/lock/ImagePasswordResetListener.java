/*
 * Reset button handler on the image password view: it calls onReset on the view's input listener,
 * whose ImagePasswordInputListener version is empty, or does nothing when no listener is set.
 */
package com.yy.only.base.diy.element.lock;

import android.view.View;

class ImagePasswordResetListener implements View.OnClickListener {
    final ImagePasswordLockView view;

    ImagePasswordResetListener(ImagePasswordLockView v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        if (view.inputListener != null) {
            view.inputListener.onReset();
        }
    }
}
