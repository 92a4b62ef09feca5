/*
 * Empties the layout's edit text when the clear button is clicked.
 */
package com.yy.only.base.view;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener
{
	final ClearEditTextLayout	layout;

	ClearButtonClickListener(ClearEditTextLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		layout.editText.setText("");
	}
}
