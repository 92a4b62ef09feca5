package com.yy.only.base.editor;

import android.os.Bundle;

import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.diy.model.Model;

/**
 * Panel that edits the text of the slide lock; apply hands the new text back under KEY_SLIDE_LOCK_TEXT.
 */
public class SlideLockEditActivity extends TextLockEditActivity {

    public SlideLockEditActivity(Bundle savedState) {
        super(savedState);
    }

    @Override
    protected String restoreText(Model model) {
        // This reads the text as the parent does, but through a slide lock element, so an absent
        // model gives that element's own default text.
        SlideLockElement element = new SlideLockElement(context);
        if (model != null) {
            element.restore(model, null, new Stage(context, 0, 0));
        }
        return element.getText();
    }

    @Override
    protected String getResultKey() {
        // This replaces the parent's KEY_TEXT_LOCK_TEXT, which apply reads through getResultKey().
        return "KEY_SLIDE_LOCK_TEXT";
    }
}
