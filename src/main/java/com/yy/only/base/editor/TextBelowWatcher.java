/*
 * Copies every edit of the lower text field into the hollow element's lower text, and uses the
 * default lower string whenever the field is empty or only whitespace.
 */
package com.yy.only.base.editor;

import android.text.TextUtils;

import com.yy.only.base.R;
import com.yy.only.base.view.ClearEditTextLayout;

class TextBelowWatcher extends ClearEditTextLayout.SimpleTextWatcher
{
    final HollowTextEditor editor;

    TextBelowWatcher(HollowTextEditor editor)
    {
        super();
        this.editor = editor;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // The raw text is set first and then replaced by the default when blank, so a blank field
        // leaves the element showing the default.
        editor.hollowElement.setTextBelow(text.toString());
        if (TextUtils.isEmpty(text.toString().trim()))
            editor.hollowElement.setTextBelow(editor.activity.getResources().getString(R.string.hollow_text_below_default));
    }
}
