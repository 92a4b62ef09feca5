/*
 * Clears the search box when the bound view is clicked.
 */
package com.yy.only.base.activity;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClearListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setText("");
    }
}
