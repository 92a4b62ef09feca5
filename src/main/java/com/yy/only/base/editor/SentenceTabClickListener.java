/*
 * Click handler for the sentence tab. It clears focus from both fields, selects the sentence tab
 * and hides the soft keyboard. It then posts a 200 ms delayed task that shows the sentence panel.
 */
package com.yy.only.base.editor;

import android.view.View;

import com.yy.only.base.activity.BasicActivity;

class SentenceTabClickListener implements View.OnClickListener {

    final HollowTextEditor page;

    SentenceTabClickListener(HollowTextEditor page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.aboveEditLayout.getEditText().clearFocus();
        page.belowEditLayout.getEditText().clearFocus();
        page.keyboardTab.setSelected(false);
        page.sentenceTab.setSelected(true);
        ((BasicActivity) page.activity).hideSoftInputMethod(page.sentenceRecycler);
        // The panel swap runs only after the delay, so it happens separately from the keyboard
        // being hidden.
        page.handler.postDelayed(new ShowSentencePanelTask(this), 200L);
    }
}
