/*
 * Adjusts grid item clicks for header rows placed before the items. Each header fills one full row
 * of columns, and clicks inside those rows are not reported. Clicks below them are reported with
 * the position shifted back.
 */
package com.yy.only.base.view;

import android.view.View;
import android.widget.AdapterView;

class HeaderGridItemClickListener implements AdapterView.OnItemClickListener
{
	final HeaderGridView	gridView;

	HeaderGridItemClickListener(HeaderGridView gridView)
	{
		this.gridView = gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (null != gridView.itemClickListener)
		{
			if (gridView.headers.isEmpty())
			{
				gridView.itemClickListener.onItemClick(parent, view, position, id);
			} else if (position >= gridView.headers.size() * gridView.getNumColumns())
			{
				// shift the position past the header rows
				gridView.itemClickListener.onItemClick(parent, view, position
				        - gridView.headers.size() * gridView.getNumColumns(), id);
			}
		}
	}
}
