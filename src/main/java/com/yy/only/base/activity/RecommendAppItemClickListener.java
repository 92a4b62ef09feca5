/*
 * On a grid tap, forwards the click to the ad item at that position in adList and closes the
 * screen.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

class RecommendAppItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendAppActivity activity;

    RecommendAppItemClickListener(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adList.get(position).onClicked(view);
        this.activity.finish();
    }
}
