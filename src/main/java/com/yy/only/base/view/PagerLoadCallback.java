package com.yy.only.base.view;

import com.yy.only.base.utils.StickyManager;

/**
 * Ends a sticker page load of StickyImageViewPager, so that the next page turn can load more; the
 * models themselves arrive through onModelsChanged.
 */
class PagerLoadCallback implements StickyManager.LoadListener {
    final StickyImageViewPager pager;

    PagerLoadCallback(StickyImageViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onLoaded(int catIndex) {
        // Also cleared on failure; otherwise the flag would stay set and no further page could
        // load.
        pager.loading = false;
    }

    @Override
    public void onFailure() {
        pager.loading = false;
    }
}
