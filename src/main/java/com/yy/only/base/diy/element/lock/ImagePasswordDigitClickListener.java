/*
 * Click handler bound to one image cell: it passes the fixed cell index given at construction to
 * the lock view's input listener, or does nothing when none is set.
 */
package com.yy.only.base.diy.element.lock;

import android.view.View;

class ImagePasswordDigitClickListener implements View.OnClickListener {
    final ImagePasswordLockView view;
    final int index;

    ImagePasswordDigitClickListener(ImagePasswordLockView v, int idx) {
        view = v;
        index = idx;
    }

    @Override

    public void onClick(View v) {
        if (view.inputListener != null) {
            view.inputListener.onItemClicked(index);
        }
    }
}
