/*
 * Reports a tapped swatch to the bar's listener. It passes the color at the tapped position in the
 * bar's colors array.
 */
package com.yy.only.base.view;

import android.view.View;

import com.yy.only.base.view.hlistview.widget.AdapterView;

class ColorSelectorItemClickListener implements AdapterView.OnItemClickListener
{
	final ColorSelectorBar	bar;
	
	ColorSelectorItemClickListener(ColorSelectorBar bar)
	{
		this.bar = bar;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
	    if (null != bar.listener)
		{
			bar.listener.onColorSelected(bar.colors[position]);
		}
    }
}
