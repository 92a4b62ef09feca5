/*
 * Network callback that loads the default search tags. Before the request it shows the activity's
 * loading indicator, and after the request it hides it. On success it hides the retry layout,
 * shows the tag grid and fills it with tags chosen by pickRandomTags with a count of 10. On error
 * it shows the retry layout and hides the grid.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.ThemeTagModel;

import java.util.ArrayList;

import org.json.JSONObject;

class SearchDefaultTagCallback extends Listener {
    final SearchWithDefaultTagFragment host;

    SearchDefaultTagCallback(SearchWithDefaultTagFragment searchWithDefaultTagFragment) {
        host = searchWithDefaultTagFragment;
    }

    @Override
    public void onSuccess(Object o) {
        showSearchTags((JSONObject) o);
    }

    public void showSearchTags(JSONObject jsonObject) {
        // With no retry layout, the response is dropped and no view is touched.
        if (host.retryReloadLayout == null) {
            return;
        }
        host.retryReloadLayout.setVisibility(LinearLayout.GONE);
        host.tagGridView.setVisibility(View.VISIBLE);
        ArrayList<ThemeTagModel> themeTags = ServerApi.parseThemeTags(jsonObject);
        ArrayList pickedTaggs = host.pickRandomTags(themeTags, 10);
        host.tagAdapter.setTags(pickedTaggs);
        // The adapter is set after setTags, so the grid binds the new tags; tag taps go to the
        // host fragment itself.
        host.tagGridView.setAdapter(host.tagAdapter);
        host.tagGridView.setOnItemClickListener(host);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Both loading-indicator calls are skipped when the host has no activity reference.
        if (host.activity == null) {
            return;
        }
        host.activity.setLoadingVisible(true);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (host.activity == null) {
            return;
        }
        host.activity.setLoadingVisible(false);
    }

    @Override
    public void onError(NetroidError netroidError) {
        super.onError(netroidError);
        // The same null guard as on success keeps the error path from touching missing views.
        if (host.retryReloadLayout == null) {
            return;
        }
        host.retryReloadLayout.setVisibility(LinearLayout.VISIBLE);
        host.tagGridView.setVisibility(View.GONE);
    }
}
