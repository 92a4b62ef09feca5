/*
 * Runnable posted by SentenceTabClickListener that reaches the editor through owner.page, showing
 * the sentence panel and hiding the keyboard panel.
 */
package com.yy.only.base.editor;

import android.view.View;

class ShowSentencePanelTask implements Runnable {

    final SentenceTabClickListener owner;

    ShowSentencePanelTask(SentenceTabClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.page.sentenceLayout.setVisibility(View.VISIBLE);
        owner.page.keyboardLayout.setVisibility(View.GONE);
    }
}
