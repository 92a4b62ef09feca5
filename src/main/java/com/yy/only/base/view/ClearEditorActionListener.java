/*
 * Handles the keyboard Done action for the layout's edit text. It reports onDone to the layout's
 * listener if one is set.
 */
package com.yy.only.base.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ClearEditorActionListener implements TextView.OnEditorActionListener
{
	final ClearEditTextLayout	layout;

	ClearEditorActionListener(ClearEditTextLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			if (null != layout.listener)
			{
				layout.listener.onDone();
			}
			// Done is reported as consumed even when no listener exists; other actions return
			// false so default handling still runs.
			return true;
		}
		return false;
	}
}
