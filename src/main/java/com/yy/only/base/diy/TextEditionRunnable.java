/*
 * Click handler for that edit button: it calls the owner's current TextEditionAction and does
 * nothing while none is set.
 */
package com.yy.only.base.diy;

class TextEditionRunnable implements Runnable {
    final AbstractTextElement owner;

    TextEditionRunnable(AbstractTextElement owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mTextEditionAction != null) {
            owner.mTextEditionAction.onTextEdit();
        }
    }
}
