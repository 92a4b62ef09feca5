/*
 * Relabels the paged element's cancel button whenever the lock element reports a new input
 * position count.
 */
package com.yy.only.base.diy;

import com.yy.only.base.R;
import com.yy.only.base.diy.element.lock.LockElement;

class LockButtonUpdater implements LockElement.PositionListener {

    final PagedElement element;

    LockButtonUpdater(PagedElement element) {
        this.element = element;
    }

    @Override
    public void onPositionChanged(int size, int maxCount) {
        // Fewer than four positions show delete_btn_text, and four or more show cancel; for
        // example, 3 shows delete and 4 shows cancel.
        if (size < 4) {
            element.cancelButton.setText(element.getResources().getString(R.string.delete_btn_text));
        } else {
            element.cancelButton.setText(element.getResources().getString(R.string.cancel));
        }
    }

}
