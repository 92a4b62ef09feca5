/*
 * Callback run when the edit button added by AbstractTextElement is pressed.
 */
package com.yy.only.base.diy;

public interface TextEditionAction {
    void onTextEdit();
}
