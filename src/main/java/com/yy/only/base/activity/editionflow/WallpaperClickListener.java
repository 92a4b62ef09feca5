/*
 * Opens the wallpaper picker screen from the background edit flow, expecting a result back in the
 * host activity.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yy.only.base.activity.MyWallpaperActivity;

class WallpaperClickListener implements View.OnClickListener {
    final BackgroundEditionFlow adapter;

    WallpaperClickListener(BackgroundEditionFlow adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.host.getActivity();
        Intent intent = new Intent(activity, MyWallpaperActivity.class);
        // The result returns to this activity's onActivityResult with request code 10, so that
        // code must match there.
        activity.startActivityForResult(intent, 10);
    }
}
