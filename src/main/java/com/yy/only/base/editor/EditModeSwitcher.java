/*
 * Receives keyboard-mode changes from the layout observer that
 * HollowTextEditor.observeKeyboardVisibility registers. It mirrors each change onto the two tabs
 * and the two panels.
 */
package com.yy.only.base.editor;

import android.view.View;

class EditModeSwitcher implements HollowTextEditor.ModeSwitchListener {

    final HollowTextEditor page;

    EditModeSwitcher(HollowTextEditor page) {
        this.page = page;
    }

    @Override
    public void onModeChanged(boolean isKeyboardMode) {
        // Keyboard mode selects the keyboard tab and shows its panel; any other mode selects the
        // sentence tab and shows the sentence list instead.
        if (isKeyboardMode) {
            page.keyboardTab.setSelected(true);
            page.sentenceTab.setSelected(false);
            page.keyboardLayout.setVisibility(View.VISIBLE);
            page.sentenceLayout.setVisibility(View.GONE);
        } else {
            page.keyboardTab.setSelected(false);
            page.sentenceTab.setSelected(true);
            page.keyboardLayout.setVisibility(View.GONE);
            page.sentenceLayout.setVisibility(View.VISIBLE);
        }
    }
}
