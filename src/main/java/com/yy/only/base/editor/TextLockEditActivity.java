package com.yy.only.base.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yy.only.base.diy.TextElement;
import com.yy.only.base.diy.Stage;
import com.yy.only.diy.model.Model;

/**
 * Panel that edits the text of a text element; apply hands the new text back under KEY_TEXT_LOCK_TEXT.
 */
public class TextLockEditActivity extends BaseDiyController {
    EditText textInput;

    public TextLockEditActivity(Bundle savedState) {
        super(savedState);
    }

    @Override
    public void show() {
        // Each call makes a new input and adds it to the container.
        textInput = new EditText(context);
        container.addView(textInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void hide() {
        // Without saved state, or with no model under KEY_ELEMENT_MODEL, the text of a new element
        // is shown.
        Model model = savedState != null ? (Model) savedState.getSerializable("KEY_ELEMENT_MODEL") : null;
        textInput.setText(restoreText(model));
    }

    /**
     * The text of the element the model holds. As in HollowTextEditor, the element is restored on a
     * zero-sized stage, so only its text matters here.
     */
    protected String restoreText(Model model) {
        TextElement element = new TextElement(context);
        if (model != null) {
            element.restore(model, null, new Stage(context, 0, 0));
        }
        return element.getText();
    }

    /** The extra under which apply hands the text back. */
    protected String getResultKey() {
        return "KEY_TEXT_LOCK_TEXT";
    }

    @Override
    public void reset() {
        textInput.setSelection(textInput.getText().length());
    }

    @Override
    public void apply() {
        // Leading and trailing spaces are dropped. An empty result is refused with a toast, and
        // the panel stays open.
        String text = textInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showApplyToast();
            return;
        }
        Intent intent = new Intent();
        // Subclasses change only this key, so the same apply serves every text panel.
        intent.putExtra(getResultKey(), text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
