/*
 * Netroid listener that loads hot wallpaper tags for the default-tag search screen. It shows the
 * activity's loading view before the request and hides it when the request finishes. Success hides
 * the retry layout, shows the grid, and binds the parsed tags after pickRandomTags with 10. An
 * error shows the retry layout in place of the grid.
 */
package com.yy.only.base.fragment;

import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.WallpaperTagModel;

import java.util.ArrayList;

import org.json.JSONObject;

class WallpaperTagCallback extends Listener {
    final WallpaperSearchWithDefaultTagFragment fragment;

    WallpaperTagCallback(WallpaperSearchWithDefaultTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        onTagsLoaded((JSONObject) response);
    }

    public void onTagsLoaded(JSONObject response) {
        // Returns early while retryLayout is null, leaving the views unchanged.
        if (fragment.retryLayout == null) {
            return;
        }
        fragment.retryLayout.setVisibility(View.GONE);
        fragment.gridView.setVisibility(View.VISIBLE);
        ArrayList<WallpaperTagModel> tags = ServerApi.parseWallpaperTags(response);
        tags = fragment.pickRandomTags(tags, 10);
        fragment.adapter.setTags(tags);
        fragment.gridView.setAdapter(fragment.adapter);
        // The fragment itself handles taps on the tag grid.
        fragment.gridView.setOnItemClickListener(fragment);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // A null activity leaves the loading view alone; the same check guards the finish step.
        if (fragment.activity == null) {
            return;
        }
        fragment.activity.setLoadViewVisible(true);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.activity == null) {
            return;
        }
        fragment.activity.setLoadViewVisible(false);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        if (fragment.retryLayout == null) {
            return;
        }
        fragment.retryLayout.setVisibility(View.VISIBLE);
        fragment.gridView.setVisibility(View.GONE);
    }
}
