package com.yy.only.base.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.diy.model.Model;

/**
 * Panel that edits the text of the slide lock; apply hands the new text back under KEY_SLIDE_LOCK_TEXT.
 */
public class SlideLockEditActivity extends BaseDiyController {
    SlideLockElement element;
    EditText textInput;

    public SlideLockEditActivity(Bundle savedState) {
        super(savedState);
    }

    @Override
    public void show() {
        textInput = new EditText(context);
        container.addView(textInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void hide() {
        // As in HollowTextEditor, the element is restored from the stored model on a zero-sized
        // stage, so only its text matters here.
        element = new SlideLockElement(context);
        if (savedState != null) {
            Model model = (Model) savedState.getSerializable("KEY_ELEMENT_MODEL");
            if (model != null) {
                element.restore(model, null, new Stage(context, 0, 0));
            }
        }
        textInput.setText(element.getText());
    }

    @Override
    public void reset() {
        textInput.setSelection(textInput.getText().length());
    }

    @Override
    public void apply() {
        String text = textInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showApplyToast();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_SLIDE_LOCK_TEXT", text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
