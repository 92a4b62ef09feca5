/*
 * Click listener that asks the default-tag search fragment to load its hot tags again whenever its
 * view is clicked.
 */
package com.yy.only.base.fragment;

import android.view.View;

class SearchDefaultTagClickListener implements View.OnClickListener {
    final SearchWithDefaultTagFragment host;

    SearchDefaultTagClickListener(SearchWithDefaultTagFragment searchWithDefaultTagFragment) {
        host = searchWithDefaultTagFragment;
    }

    @Override
    public void onClick(View view) {
        host.loadHotTags();
    }
}
