/*
 * Base for text elements: the constructor adds a top-right edit button whose click runs the action
 * given to setTextEditionAction, and the saved button index lets callers enable, disable and query
 * that one button.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.view.Gravity;

import com.yy.only.base.R;

public abstract class AbstractTextElement extends BaseDiyElement {
	protected int mEditionConfigButtonIndex = -1;
	protected TextEditionAction mTextEditionAction;

	public AbstractTextElement(Context context, int type) {
		super(context, type);
		// The index is kept so the enable, disable and query methods address this button rather
		// than any other config button added later.
		mEditionConfigButtonIndex = getElementView().addConfigButton(R.drawable.text_edit_icon, Gravity.TOP | Gravity.RIGHT, new TextEditionRunnable(this));
	}

	public void setTextEditionAction(TextEditionAction action) {
		mTextEditionAction = action;
	}

	public void enableTextEdition() {
		enableConfigButton(mEditionConfigButtonIndex);
	}

	public void disableTextEdition() {
		disableConfigButton(mEditionConfigButtonIndex);
	}

	public boolean isTextEditionEnabled() {
		return isConfigButtonEnabled(mEditionConfigButtonIndex);
	}
}
