/*
 * Turns clicks on the circular download view into a start, pause or resume cycle. A first click
 * starts the download; later clicks toggle the active icon, where showing it means paused. Nothing
 * changes while no listener is set.
 */
package com.yy.only.base.view;

import android.view.View;

class CircleDownloadClickListener implements View.OnClickListener
{
	final CircleDownloadProgressView	view;

	CircleDownloadClickListener(CircleDownloadProgressView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		if (null != view.listener)
		{
			if (!view.downloading)
			{
				view.setDownloading(true);
				view.listener.onDownloadStart(view);
			} else if (view.showActiveIcon)
			{
				view.setShowActiveIcon(false);
				view.listener.onDownloadResume(view);
			} else
			{
				view.setShowActiveIcon(true);
				view.listener.onDownloadPause(view);
			}
		}
	}
}
