/*
 * Handles a tap on the paged element's cancel/delete button when a main element exists: it
 * relabels the button, then either clears the entered input or animates the pager to page 1.
 */
package com.yy.only.base.diy;

import android.view.View;

import com.yy.only.base.R;

class DeleteClickListener implements View.OnClickListener {

    final PagedElement element;

    DeleteClickListener(PagedElement element) {
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        if (element.mainElement == null) {
            return;
        }
        int size = element.mainElement.getInputCount();
        // With more than one input the button shows delete_btn_text, otherwise cancel; for
        // example, 2 inputs give delete and 1 gives cancel.
        element.cancelButton.setText(element.getResources().getString(size > 1 ? R.string.delete_btn_text : R.string.cancel));
        // Any input is cleared first; only an empty input moves the pager.
        if (size > 0) {
            element.mainElement.clearInput();
        } else {
            element.pager.setCurrentItem(1, true);
        }
    }

}
