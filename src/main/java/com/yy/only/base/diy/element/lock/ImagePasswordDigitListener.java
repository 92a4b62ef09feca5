/*
 * Click handler for one image cell that reports the cell index it was built with to the lock
 * view's input listener, skipping the call when no listener is set.
 */
package com.yy.only.base.diy.element.lock;

import android.view.View;

class ImagePasswordDigitListener implements View.OnClickListener {
    final ImagePasswordLockView view;
    final int index;

    ImagePasswordDigitListener(ImagePasswordLockView v, int i) {
        view = v;
        index = i;
    }

    @Override
    public void onClick(View v) {
        if (view.inputListener != null) {
            view.inputListener.onItemClicked(index);
        }
    }
}
