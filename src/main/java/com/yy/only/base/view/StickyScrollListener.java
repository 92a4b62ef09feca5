package com.yy.only.base.view;

import com.yy.only.base.utils.StickyManager;
import com.yy.only.base.view.hlistview.widget.AbsHListView;

/**
 * Loads the next stickers when StickyImageHListView is scrolled to its last item, one load at a
 * time, until the manager has them all.
 */
class StickyScrollListener implements AbsHListView.OnScrollListener, StickyManager.LoadListener {
    final StickyImageHListView list;
    private boolean loading;

    StickyScrollListener(StickyImageHListView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This only acts once the last item is visible. The loading flag keeps a second request
        // out until onLoaded or onFailure clears it.
        if (loading || list.loaded || totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        // Once the models reach the manager's total, the list is marked loaded and no more loads
        // start for it.
        if (list.stickyModels.size() >= list.getManager().getTotalCount(list.stickyId)) {
            list.loaded = true;
            return;
        }
        loading = true;
        list.getManager().loadCategory(list.stickyId, this);
    }

    @Override
    public void onLoaded(int catIndex) {
        loading = false;
    }

    @Override
    public void onFailure() {
        loading = false;
    }
}
