/*
 * Opens the online wallpaper browser with its ad banner turned off, for a result, so the chosen
 * wallpaper comes back to the host activity tagged with request code 6.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yy.only.base.activity.OnlineWallpaperActivity;

class OnlineWallpaperClickListener implements android.view.View.OnClickListener {
  final BackgroundEditionFlow owner;

  OnlineWallpaperClickListener(BackgroundEditionFlow editionFlow) {
    owner = editionFlow;
  }

  @Override
  public void onClick(View v) {
    Activity activity = owner.host.getActivity();
    Intent intent = new Intent(activity, OnlineWallpaperActivity.class);
    intent.putExtra("EXTRA_SHOW_AD_BANNER", false);
    activity.startActivityForResult(intent, 6);
  }
}
