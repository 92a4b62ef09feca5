/*
 * Click handler for the keyboard tab. It hides the sentence panel, shows the keyboard panel and
 * swaps tab selection. It then asks the activity to show the lower edit text after a 200 ms delay.
 */
package com.yy.only.base.editor;

import android.view.View;

import com.yy.only.base.activity.BasicActivity;

class BelowTextClickListener implements View.OnClickListener {

    final HollowTextEditor page;

    BelowTextClickListener(HollowTextEditor page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.sentenceLayout.setVisibility(View.GONE);
        page.keyboardLayout.setVisibility(View.VISIBLE);
        page.keyboardTab.setSelected(true);
        page.sentenceTab.setSelected(false);
        ((BasicActivity) page.activity).showViewDelayed(page.belowEditLayout.getEditText(), 200L);
    }
}
