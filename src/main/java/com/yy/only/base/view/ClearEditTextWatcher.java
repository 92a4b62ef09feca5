/*
 * Relays each text change on the layout's edit text to the layout's own listener. The listener is
 * read at every callback, so it can be set or swapped at any time, and a null listener makes each
 * callback do nothing.
 */
package com.yy.only.base.view;

import android.text.Editable;
import android.text.TextWatcher;

class ClearEditTextWatcher implements TextWatcher
{
	final ClearEditTextLayout	layout;

	ClearEditTextWatcher(ClearEditTextLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		if (null != layout.listener)
		{
			layout.listener.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (null != layout.listener)
		{
			layout.listener.onTextChanged(s, start, before, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (null != layout.listener)
		{
			layout.listener.afterTextChanged(s);
		}
	}
}
