/*
 * On click, shows the search box's cursor and gives it focus.
 */
package com.yy.only.base.activity;

import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final SearchActivity activity;

    SearchClickListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setCursorVisible(true);
        activity.searchInput.requestFocus();
    }
}
